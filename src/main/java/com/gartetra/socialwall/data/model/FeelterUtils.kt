package com.gartetra.socialwall.data.model

import com.gartetra.feelter.network.model.FeelterReviewMedia

import android.net.Uri

import com.gartetra.asw.consumer2.network.model.product.Product

// Relative paths are resolved against the Feelter media or logo host
val FeelterReviewMedia.feelterImageUrl: String?
    get() = when {
        cache != null ->
            if (Uri.parse(cache).isAbsolute)
                cache
            else
                String.format("https://media2.feelter.com/%s", cache)

        // origin is used only when cache is null, and resolves against the logo host instead.
        origin != null -> {
            if (Uri.parse(origin).isAbsolute)
                origin
            else
                String.format("https://assets.feelter.com/images/logo/%s", origin)
        }

        else -> null
    }

/**
 * Conversie van een set Products naar Feelter product registratie objecten
 */
fun Map<String, Product>?.mapForFeelter(): List<FeelterItemRequest> {
    // A null map yields an empty list rather than failing.
    if (this == null) return emptyList()

    // One request per map entry, with the map key as its code. Null parts are dropped from the
    // query, so brand "Acme", no range and name "X" give "Acme X".
    return this.map { (code, product) ->
        val query = listOfNotNull(
            product.masterBrand?.name,
            product.rangeName,
            product.name
        ).joinToString(" ")
        // A missing product name becomes "", while the query may still hold brand and range.
        FeelterItemRequest(code, query, product.name ?: "")
    }
}
