/*
 * Fetches full product details for each wall category in turn and appends each result to the UI
 * state's category list, so the entries keep the input order.
 */
package com.pelnevan.customer.socialwall.module

import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.socialwall.data.SocialWallDeviceRepository
import kotlinx.coroutines.flow.update
import socialwallstate.CategoryProducts

internal suspend fun SocialWallViewModel.fetchProductsDetails(
    categories: List<SocialWallDeviceRepository.SocialWallCategory>?
) {
    // A null list changes nothing.
    if (categories == null) return
    categories.forEach { category ->
        // The product code is the URL part after "/p/", without the query string
        val ids = category.products.map { product ->
            val u = product.url
            // For example "/p/123?ref=a" gives "123"; a URL without "/p/" is kept whole, minus any
            // query string.
            u.substringAfter("/p/", u).substringBefore("?")
        }
        val products = productRepository.getProducts(
            ids = ids,
            fieldsRequested = FieldsRequested.FULL
        )
        // Each category is appended on its own, and a null list counts as empty.
        mutableUiState.update {
            it.copy(
                categories = (it.categories ?: emptyList()) +
                    CategoryProducts(
                        category = category,
                        products = products
                    )
            )
        }
    }
}
