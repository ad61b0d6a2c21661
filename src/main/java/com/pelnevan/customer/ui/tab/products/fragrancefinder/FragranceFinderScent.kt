package com.pelnevan.customer.ui.tab.products.fragrancefinder

/**
 * One scent shown by the fragrance finder: a family, a note or a similar fragrance (no type), with
 * its id, title and image.
 */
data class FragranceFinderScent(
    val gid: String,
    val title: String,
    val image: String?,
    val type: Type? = null,
) {
    enum class Type { FAMILY, NOTES }

    val name: String
        get() = title
}
