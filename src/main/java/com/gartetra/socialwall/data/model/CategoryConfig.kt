/*
 * Holds a category's code, name, image string and product string list.
 */
package com.gartetra.socialwall.data.model

data class CategoryConfig(
    val code: String,
    val name: String,
    val image: String,
    val products: List<String>
)
