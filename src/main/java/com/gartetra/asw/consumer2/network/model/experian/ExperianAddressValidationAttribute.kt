/*
 * Holds one name and value pair from a suggestion's additional_attributes JSON array.
 */
package com.gartetra.asw.consumer2.network.model.experian

import com.google.gson.annotations.SerializedName as b

class ExperianAddressValidationAttribute(

    @field:b("name")
    val name: String? = null,

    @field:b("value")
    val value: String? = null,
)
