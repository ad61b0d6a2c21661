/*
 * Gson fills one family group from JSON; unlike families and notes, it carries no percentage or
 * WImage.
 */
package com.gartetra.aswatson.fragrancefinder.network.model

import com.google.gson.annotations.SerializedName as b

data class DiscoveryGroup(
    @b("ID")
    val id: Int,
    @b("Name")
    val name: String,
    @b("Name_ol")
    val nameOl: Map<String, String>,
    @b("Image")
    val image: String,
)
