/*
 * Reports each emitted search result to Taggstar as a category visit for the view model's brand
 * id, but only when Taggstar is enabled. Products with free-gift or try-me promotions, or whose
 * brand is in taggstarDisabledBrands, are left out. Each product is identified by its base
 * product, else by its code. The report runs inside catchError.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

import com.pelnevan.customer.common.data.product.ProductSearchResult
import com.pelnevan.customer.common.entities.product.isFreeGiftPromotion
import com.pelnevan.customer.common.entities.product.isTryMePromotion
import com.pelnevan.customer.common.ext.catchError

import kotlinx.coroutines.flow.FlowCollector

class PagingDataCollector(
    private val model: ProductsListViewModel
) : FlowCollector<ProductSearchResult?> {
    override suspend fun emit(value: ProductSearchResult?) {
        val brandName = model.brandId
        // A null or empty brand id ends emit before Taggstar is queried.
        if (brandName.isNullOrEmpty()) return
        if (model.taggstarRepository.isTaggstarEnabled() && value != null) {
            // Products carrying a free gift or try-me promotion are not reported to Taggstar
            val taggstarEnabledProducts = value.productSearch?.products?.filter { product ->
                product.promotions.orEmpty().none { promo -> promo.isFreeGiftPromotion() || promo.isTryMePromotion() }
            } ?: return
            // A null disabled-brand set keeps every remaining product.
            val finalProducts = model.state.value.taggstarDisabledBrands?.let {
                taggstarEnabledProducts.filterNot { product ->
                    product.masterBrand?.name in it
                }
            } ?: taggstarEnabledProducts
            catchError {
                model.taggstarRepository.categoryVisit(model.brandId, finalProducts.mapNotNull { product ->
                    product.baseProduct ?: product.code
                })
            }
        }
    }
}
