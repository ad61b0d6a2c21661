/*
 * Gson model carrying one nullable responseMessage string from a response.
 */
package com.gartetra.asw.consumer2.network.model.user

import com.google.gson.annotations.SerializedName

data class ClaimedPointsResponse(
    @SerializedName("responseMessage")
    val responseMessage: String?
)
