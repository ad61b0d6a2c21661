/*
 * Gson maps the JSON strings "POL" and "CSP" to the two constants.
 */
package com.gartetra.asw.consumer2.network.model.store

import com.google.gson.annotations.SerializedName

enum class BusinessType{
    @SerializedName("POL")
    POL,
    @SerializedName("CSP")
    CSP
}
