/*
 * Gson model of a friend-search reply that toSearchResult turns into a ReferralInvite. The token,
 * identifier and privacy link come from the nested referrer and its offer. The display texts come
 * from resources gathered across all link content blocks.
 */
package com.pelnevan.customer.common.data.referral.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.pelnevan.customer.common.entities.referral.ReferralInvite

@Keep
data class ReferralSearchFriendResponse(

    @SerializedName("referrer")
    val referrer: ReferrerResponse? = null,

    @SerializedName("links")
    val links: List<ReferralContentResponse>? = null
) {
    fun toSearchResult() : ReferralInvite? {
        val referrerToken = referrer?.referrerToken
        val referrerMentionMeIdentifier = referrer?.referrerMentionMeIdentifier
        val privacyLink = referrer?.offer?.privacyLink

        // Flattens every link's resources into one list and treats a null resource list as empty.
        // For example, blocks [headline] and [cta, headline] give three entries, and the first
        // headline is the one picked below.
        val resources = links
            ?.map { it.resource ?: emptyList() }
            ?.flatten()

        val header = resources?.firstOrNull { it.key == "headline" }?.content
        val description = resources?.firstOrNull { it.key == "description" }?.content
        val ctaText = resources?.firstOrNull { it.key == "cta" }?.content

        // Token, identifier and privacy link are required, so a missing one makes the method
        // return null; header, description and CTA text may be null.
        return if (referrerToken != null && referrerMentionMeIdentifier != null &&
            privacyLink != null)
            ReferralInvite(referrerToken,
                           referrerMentionMeIdentifier,
                           privacyLink,
                           header,
                           description,
                           ctaText) else null
    }
}
