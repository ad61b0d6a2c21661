/*
 * Describes one Experian suggestion by its global address key, its text and extra attributes, each
 * staying null when Gson finds no matching key.
 */
package com.gartetra.asw.consumer2.network.model.experian

import com.google.gson.annotations.SerializedName as b

class ExperianAddressValidationSuggestion(

    @field:b("global_address_key")
    val globalAddressKey: String? = null,

    @field:b("text")
    val text: String? = null,

    @field:b("additional_attributes")
    val additionalAttributes: List<ExperianAddressValidationAttribute>? = null,
)
