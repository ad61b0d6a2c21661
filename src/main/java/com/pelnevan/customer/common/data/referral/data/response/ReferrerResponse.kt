/*
 * Gson model of the referrer in a friend search. Its token, numeric identifier and offer privacy
 * link must all be present for ReferralSearchFriendResponse to build an invite.
 */
package com.pelnevan.customer.common.data.referral.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReferrerResponse (

    @SerializedName("referrerToken")
    val referrerToken: String? = null,

    @SerializedName("referrerMentionMeIdentifier")
    val referrerMentionMeIdentifier: Int? = null,

    @SerializedName("offer")
    val offer: ReferralOfferResponse? = null

)
