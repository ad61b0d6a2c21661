/*
 * Gson splits the fragrances into three lists under the Feminine, Masculine and Unisex keys.
 */
package com.gartetra.aswatson.fragrancefinder.network.model

import com.google.gson.annotations.SerializedName as b

data class Recommendations(
    @b("Feminine")
    val feminine: List<FragranceDetail>,
    @b("Masculine")
    val masculine: List<FragranceDetail>,
    @b("Unisex")
    val unisex: List<FragranceDetail>,
)
