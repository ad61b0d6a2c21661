/*
 * Gson model of share links, offer text and terms, which toShareLink turns into a ReferralShare
 * together with the caller's first and last name.
 */
package com.pelnevan.customer.common.data.referral.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.pelnevan.customer.common.entities.referral.ReferralShare

@Keep
data class ReferralShareLinkResponse(

    @SerializedName("shareLinks")
    val shareLinks: List<ReferralLinkResponse>? = null,

    @SerializedName("offer")
    val offer: ReferralOfferResponse? = null,

    @SerializedName("terms")
    val terms: ReferralTermsResponse? = null,

    ) {
    fun toShareLink(firstName: String?, lastName: String?): ReferralShare? {
        // Picks the first link in list order whose type is "link" or
        // "nativesharewithmessagecapture". If there is no such link, or the match has a null URL,
        // the method returns null.
        val shareLink = shareLinks
                ?.firstOrNull { it.type == "link" || it.type == "nativesharewithmessagecapture" }
                ?.url ?: return null

        // Only the share URL is required; each offer and terms field is passed on as null when
        // absent.
        return ReferralShare(
            shareLink = shareLink,
            privacyLink = offer?.privacyLink,
            privacyDescription = offer?.privacyNotice,
            termsLink = terms?.termsLink,
            headline = offer?.headline,
            description = offer?.description,
            cta = offer?.callToAction,
            firstName = firstName,
            lastName = lastName
        )
    }


}
