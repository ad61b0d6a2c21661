/*
 * Parcelable settings that describe the partner, situation, locale, device, app and authentication
 * token of a referral call; besides nesting in both request bodies, it can flatten itself into
 * bracket-keyed string parameters.
 */
package com.pelnevan.customer.common.data.referral.data.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReferralSettingsRequest(
    @SerializedName("partnerCode") val partnerCode: String? = null,
    @SerializedName("situation") val situation: String? = null,
    @SerializedName("localeCode") val localeCode: String? = null,
    @SerializedName("userDeviceIdentifier") val userDeviceIdentifier: String? = null,
    @SerializedName("deviceType") val deviceType: String? = null,
    @SerializedName("appName") val appName: String? = null,
    @SerializedName("appVersion") val appVersion: String? = null,
    @SerializedName("authenticationToken") val authenticationToken: String? = null
) : Parcelable {

    /**
     * Builds a map of the non-null fields, keyed as "request[...]" parameters.
     */
    fun toRequestParams(): Map<String, String> {
        // mutableMapOf gives a LinkedHashMap, so entries come out in the order the properties are
        // checked below.
        val params = mutableMapOf<String, String>()
        // With only partnerCode set to "P1", the result is one entry, request[partnerCode] to
        // "P1"; the keys are fixed literals, so renaming a property leaves its key unchanged.
        partnerCode?.let { params["request[partnerCode]"] = it }
        situation?.let { params["request[situation]"] = it }
        localeCode?.let { params["request[localeCode]"] = it }
        userDeviceIdentifier?.let { params["request[userDeviceIdentifier]"] = it }
        deviceType?.let { params["request[deviceType]"] = it }
        appName?.let { params["request[appName]"] = it }
        appVersion?.let { params["request[appVersion]"] = it }
        authenticationToken?.let { params["request[authenticationToken]"] = it }
        // An instance with every property null returns an empty map.
        return params
    }
}
