/*
 * Builds new search params only from the model's brand id, category id and list type.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

import com.pelnevan.customer.common.data.product.SearchParams

internal class FacetStateMapper(private val model: ProductsListViewModel) {
    fun mapFacetState(params: SearchParams): SearchParams {
        return SearchParams(model.brandId, model.categoryId, model.listType)
    }
}
