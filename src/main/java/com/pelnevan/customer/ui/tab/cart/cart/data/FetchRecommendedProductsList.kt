/*
 * Returns the products from productRepository.fetchIds, which may be null.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import com.gartetra.asw.consumer2.network.model.product.Product

internal suspend fun CartViewModel.fetchRecommendedProductsList(): List<Product>? =
    productRepository.fetchIds()
