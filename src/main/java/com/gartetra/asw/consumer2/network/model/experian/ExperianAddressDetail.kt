/*
 * Gson-mapped detail for one looked-up address: its global key, a confidence string and split
 * components.
 */
package com.gartetra.asw.consumer2.network.model.experian

import com.google.gson.annotations.SerializedName

class ExperianAddressDetail(
    @SerializedName("global_address_key") val globalAddressKey: String? = null,
    @SerializedName("confidence") val confidence: String? = null,
    @SerializedName("address") val address: ExperianAddress? = null
)
