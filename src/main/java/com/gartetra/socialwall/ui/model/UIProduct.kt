/*
 * Holds a product's display fields, variants and social posts; every field has a default, so
 * UIProduct() with no arguments is valid.
 */
package com.gartetra.socialwall.ui.model

data class UIProduct(
    val brandName: String? = null,
    val name: String? = null,
    val rangeName: String? = null,
    val imageUrl: String? = null,
    val reviewsCount: Int = 0,
    val qrCode: String? = null,
    val variants: List<String> = listOf(),
    val socialList: List<UISocial> = listOf()
)
