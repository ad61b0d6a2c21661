/*
 * Gson model of a review source with a derived logo.
 */
package com.gartetra.feelter.network.model

import com.google.gson.annotations.SerializedName as b

data class ReviewSourceInfo(
    @b("ID")
    val id: Int,
    @b("Key")
    val name: String,
) {
    /**
     * Uses the lowercased first space-separated word of name, so "Top Site" yields top.png.
     */
    val logoUrl: String
        get() = String.format(
            "https://assets.feelter.com/images/logo/%s.png",
            name.lowercase().split(" ").first()
        )
}
