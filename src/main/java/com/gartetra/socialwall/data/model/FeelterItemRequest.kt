package com.gartetra.socialwall.data.model

/**
 * Model register een product met een code en query voor Feelter
 */
data class FeelterItemRequest(
    val code: String = "",
    val query: String = "",
    val name: String = ""
)
