/*
 * Holds a category's code, name and image, with its products, which default to an empty list.
 */
package com.gartetra.socialwall.ui.model

data class UICategory(
    val code: String,
    val name: String,
    val imageUrl: String,
    val products: List<UIProduct> = listOf()
)
