/*
 * Gson maps each JSON key, matched case-sensitively, onto a property of one family entry.
 */
package com.gartetra.aswatson.fragrancefinder.network.model

import com.google.gson.annotations.SerializedName as b

/**
 * Percentage arrives as a Float; no range is checked here.
 */
data class DiscoveryFamily(
    @b("ID")
    val id: Int,
    @b("Name")
    val name: String,
    @b("Name_ol")
    val nameOl: Map<String, String>,
    @b("ShortDescription")
    val shortDescription: String,
    @b("ShortDescription_ol")
    val shortDescriptionOl: Map<String, String>,
    @b("Image")
    val image: String,
    @b("WImage")
    val wImage: String,
    @b("Percentage")
    val percentage: Float,
)
