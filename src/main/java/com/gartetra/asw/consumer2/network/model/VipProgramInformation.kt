/*
 * Carries a customer's VIP tier and points data as parsed by Gson, each property bound to the JSON
 * key in its SerializedName annotation.
 */
package com.gartetra.asw.consumer2.network.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every property is nullable with a null default, so a key missing from the response leaves that
 * property null instead of failing the parse.
 */
@Parcelize
data class VipProgramInformation(
        @SerializedName("rollingVisitAmount")
        val rollingVisitAmount: Int? = null,
        @SerializedName("tierName")
        val tierName: String? = null,
        @SerializedName("tierThreshold")
        val tierThreshold: Int? = null,
        @SerializedName("qualifyingEndDate")
        val qualifyingEndDate: String? = null,
        @SerializedName("startDate")
        val startDate: String? = null,
        @SerializedName("programName")
        val programName: String? = null,
        @SerializedName("totalSpentPoints")
        val totalSpentPoints: Int? = null,
        @SerializedName("qualifyingBalanceAmount")
        val qualifyingBalanceAmount: Double? = null) : Parcelable
