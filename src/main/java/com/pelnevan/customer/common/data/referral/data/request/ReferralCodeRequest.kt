/*
 * Parcelable request body that pairs a referrer's numeric identifier or token with customer and
 * settings objects; Gson writes each property under its annotated key.
 */
package com.pelnevan.customer.common.data.referral.data.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReferralCodeRequest(
    @SerializedName("referrerMentionMeIdentifier") val referrerMentionMeIdentifier: Int? = null,
    @SerializedName("referrerToken") val referrerToken: String? = null,
    @SerializedName("customer") val customer: ReferralCustomerRequest? = null,
    @SerializedName("request") val request: ReferralSettingsRequest? = null
) : Parcelable
