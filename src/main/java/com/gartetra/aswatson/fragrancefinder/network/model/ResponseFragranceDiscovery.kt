/*
 * Maps the Recommendations and Profile JSON keys onto two properties through Gson.
 */
package com.gartetra.aswatson.fragrancefinder.network.model

import com.google.gson.annotations.SerializedName as b

data class ResponseFragranceDiscovery(
    @b("Recommendations")
    val recommendations: Recommendations,
    @b("Profile")
    val profile: Profile,
)
