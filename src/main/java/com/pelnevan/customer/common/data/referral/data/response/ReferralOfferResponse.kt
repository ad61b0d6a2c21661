/*
 * Gson model of offer texts and privacy details. ReferralShareLinkResponse copies these fields
 * into a ReferralShare, and ReferrerResponse carries one for its privacyLink. Every field is null
 * when absent from the JSON.
 */
package com.pelnevan.customer.common.data.referral.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReferralOfferResponse(

    @SerializedName("privacyLink")
    val privacyLink: String? = null,

    @SerializedName("privacyNotice")
    val privacyNotice: String? = null,

    @SerializedName("headline")
    val headline: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("callToAction")
    val callToAction: String? = null
)
