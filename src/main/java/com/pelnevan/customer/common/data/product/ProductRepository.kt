/*
 * Declares recommendation lookups by product, for the current user, or by list id, plus a switch
 * that turns tracking on or off.
 */
package com.pelnevan.customer.common.data.product

import com.gartetra.asw.consumer2.network.model.product.Product

/**
 * Personalised product recommendations.
 */
interface ProductRepository {
    suspend fun getRecommendedProducts(product: Product): List<Product>

    suspend fun getRecommendedProducts(): List<Product>

    suspend fun getProductsByListId(listId: Int): List<Product>

    fun setTrackingEnabled(enabled: Boolean)
}
