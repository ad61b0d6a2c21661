package com.gartetra.asw.consumer2.network.model.product

import com.google.gson.annotations.SerializedName

/**
 * Search-box suggestions: the suggested terms and the products that match the typed text.
 */
data class Autocomplete(
    @SerializedName("suggestions") val suggestions: List<Suggestion>? = null,
    @SerializedName("products") val products: List<Product>? = null,
) {
    data class Suggestion(
        @SerializedName("term") val term: String? = null,
    )
}
