/*
 * Gson reads one note into this class, with the same keys and types as a family except for the two
 * short-description fields.
 */
package com.gartetra.aswatson.fragrancefinder.network.model

import com.google.gson.annotations.SerializedName as b

data class DiscoveryNote(
    @b("ID")
    val id: Int,
    @b("Name")
    val name: String,
    @b("Name_ol")
    val nameOl: Map<String, String>,
    @b("Image")
    val image: String,
    @b("WImage")
    val wImage: String,
    @b("Percentage")
    val percentage: Float,
)
