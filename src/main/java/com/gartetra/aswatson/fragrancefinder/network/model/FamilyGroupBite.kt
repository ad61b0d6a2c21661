/*
 * Gson fills this from JSON; its ID is a String, not an Int.
 */
package com.gartetra.aswatson.fragrancefinder.network.model

import com.google.gson.annotations.SerializedName as b

data class FamilyGroupBite(
    @b("ID")
    val id: String,
    @b("Name")
    val name: String,
    @b("Name_ol")
    val nameOl: Map<String, String>,
)
