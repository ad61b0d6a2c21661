/*
 * Optional customer details, held as nullable strings that Gson writes under their annotated keys;
 * both ReferralCodeRequest and ReferralRequest nest this class as their customer.
 */
package com.pelnevan.customer.common.data.referral.data.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReferralCustomerRequest(
    @SerializedName("emailAddress") val emailAddress: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("firstname") val firstname: String? = null,
    @SerializedName("surname") val surname: String? = null,
    @SerializedName("uniqueIdentifier") val uniqueIdentifier: String? = null
) : Parcelable
