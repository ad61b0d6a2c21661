/*
 * Maps an Experian address validation reply through Gson annotations on the backing fields, and
 * any key missing from the JSON leaves its property null.
 */
package com.gartetra.asw.consumer2.network.model.experian

import com.google.gson.annotations.SerializedName as b

class ExperianAddressValidation(

    @field:b("global_address_key")
    val globalAddressKey: String? = null,

    @field:b("confidence")
    val confidence: String? = null,

    @field:b("address")
    val address: ExperianAddress? = null,

    @field:b("suggestions")
    val suggestions: List<ExperianAddressValidationSuggestion>? = null,
)
