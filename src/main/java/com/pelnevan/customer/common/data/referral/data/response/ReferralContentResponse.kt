/*
 * Gson wrapper for a nullable list of key/content resources that the mappers search by key.
 */
package com.pelnevan.customer.common.data.referral.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReferralContentResponse (

    @SerializedName("resource")
    val resource: List<ReferralResourceResponse>? = null

)
