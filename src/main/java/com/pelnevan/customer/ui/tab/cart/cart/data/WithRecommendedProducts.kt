/*
 * Returns a copy of the state with recommended products marked as a success; a null list becomes
 * empty.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.domain.datatypes.success

internal fun withRecommendedProducts(
    state: CartUIState,
    products: List<Product>?,
): CartUIState =
    state.copy(recommendedProducts = success(products ?: emptyList()))
