/*
 * Parcelable body carrying only the customer and settings parts, the same pair ReferralCodeRequest
 * holds but without its referrer identifier or token.
 */
package com.pelnevan.customer.common.data.referral.data.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReferralRequest(
    @SerializedName("customer") val customer: ReferralCustomerRequest? = null,
    @SerializedName("request") val request: ReferralSettingsRequest? = null
) : Parcelable
