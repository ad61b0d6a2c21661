/*
 * Gson model of a referee reward reply, turned into domain objects by two mappers. toRefereeReward
 * builds a ReferralCode from the coupon, the terms link and an optional headline. toBanner builds
 * a ReferralError from the keyed content resources.
 */
package com.pelnevan.customer.common.data.referral.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.pelnevan.customer.common.entities.referral.ReferralCode
import com.pelnevan.customer.common.entities.referral.ReferralError

@Keep
data class ReferRewardResponse(

    @SerializedName("refereeReward")
    val refereeReward: ReferCodeResponse? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("termsLinks")
    val termsLinks: ReferralTermsResponse? = null,

    @SerializedName("content")
    val content: ReferralContentResponse? = null
) {
    /**
     * Returns null unless both the coupon code and the terms link are present; the headline is
     * optional and may be null.
     */
    fun toRefereeReward() : ReferralCode?{

        val refCode = this.refereeReward?.couponCode
        val termsLink = this.termsLinks?.termsLink
        // Takes the first resource keyed "headline" and ignores any later duplicates.
        val header = this.content?.resource?.firstOrNull { it.key == "headline" }?.content

        return if (refCode != null && termsLink != null)
            ReferralCode(refCode, termsLink, header) else null
    }

    /**
     * Never returns null: a missing "headline" or "detail" resource just gives a null field, so an
     * absent content block yields ReferralError(null, null).
     */
    fun toBanner(): ReferralError {
        val header = this.content?.resource?.firstOrNull { it.key == "headline" }
        val content = this.content?.resource?.firstOrNull { it.key == "detail" }

        return ReferralError(header?.content, content?.content)
    }
}
