/*
 * Gson model of one keyed text item; the mappers select items by keys such as "headline",
 * "detail", "description" or "cta".
 */
package com.pelnevan.customer.common.data.referral.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReferralResourceResponse (

    @SerializedName("key")
    val key: String? = null,

    @SerializedName("content")
    val content: String? = null
)
