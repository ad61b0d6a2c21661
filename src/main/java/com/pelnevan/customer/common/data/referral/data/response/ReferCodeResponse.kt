/*
 * Gson model holding the coupon code returned for a referee reward; when the JSON field is absent
 * the code stays null.
 */
package com.pelnevan.customer.common.data.referral.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReferCodeResponse (

    @SerializedName("couponCode")
    val couponCode: String? = null
)
