/*
 * Gson model of one share link: a type string that ReferralShareLinkResponse matches against, and
 * its URL.
 */
package com.pelnevan.customer.common.data.referral.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReferralLinkResponse (

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("url")
    val url: String? = null

)
