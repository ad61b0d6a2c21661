/*
 * Generic Gson wrapper carrying one nullable result of any payload type.
 */
package com.gartetra.asw.consumer2.network.model.experian

import com.google.gson.annotations.SerializedName

class ExperianResponse<T>(
    @SerializedName("result") val result: T? = null
)
