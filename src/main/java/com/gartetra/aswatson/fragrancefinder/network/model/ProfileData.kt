/*
 * Gson reads a description string and its companion string-to-string map from JSON.
 */
package com.gartetra.aswatson.fragrancefinder.network.model

import com.google.gson.annotations.SerializedName as b

data class ProfileData(
    @b("Description")
    val description: String,
    @b("Description_ol")
    val descriptionOl: Map<String, String>,
)
