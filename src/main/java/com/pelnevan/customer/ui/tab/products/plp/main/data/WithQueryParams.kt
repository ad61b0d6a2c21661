/*
 * Returns a copy of the given search params with its query replaced.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

import com.pelnevan.customer.common.data.product.SearchParams

internal class WithQueryParams(private val query: String) {
    fun withQuery(params: SearchParams): SearchParams {
        return params.copy(query = query)
    }
}
