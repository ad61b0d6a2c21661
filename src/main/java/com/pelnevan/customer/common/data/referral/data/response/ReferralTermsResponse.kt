/*
 * Gson model that maps the JSON key linkToTermsInLocale to termsLink, which the reward and share
 * mappers read.
 */
package com.pelnevan.customer.common.data.referral.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReferralTermsResponse(

    @SerializedName("linkToTermsInLocale")
    val termsLink: String? = null,
)
