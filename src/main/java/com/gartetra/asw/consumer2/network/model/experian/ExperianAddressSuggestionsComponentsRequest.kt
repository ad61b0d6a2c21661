package com.gartetra.asw.consumer2.network.model.experian

import com.google.gson.annotations.SerializedName

/**
 * @property unspecified The input components that have not been consumed yet.
 */
class ExperianAddressSuggestionsComponentsRequest(
    @SerializedName("unspecified") val unspecified: List<String>? = null
)
