package com.gartetra.asw.consumer2.network.model.experian

import com.google.gson.annotations.SerializedName

/**
 * A single address suggestion.
 *
 * @property globalAddressKey Experian permanent identifier for an address, in ASCII format.
 * @property text The suggested content in a reasonable format for displaying to the user.
 * @property format Identifies whether query, match_key and text are in ASCII or UTF-8.
 */
class ExperianAddressSuggestion(
    @SerializedName("global_address_key") val globalAddressKey: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("format") val format: String? = null
)
