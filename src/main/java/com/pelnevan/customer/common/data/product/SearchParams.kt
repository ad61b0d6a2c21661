/*
 * Holds an optional category code, query and sorting value, each null by default.
 */
package com.pelnevan.customer.common.data.product

data class SearchParams(
    val categoryCode: String? = null,
    val query: String? = null,
    val sorting: String? = null,
)
