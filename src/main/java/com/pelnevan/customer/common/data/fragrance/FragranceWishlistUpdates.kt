/*
 * Forwards each product list from the source flow to the handler as wishlist SKUs.
 */
package com.pelnevan.customer.common.data.fragrance

import com.pelnevan.customer.common.data.configuration.ConfigurationRepository

/**
 * Collect suspends while the flow emits, and products without a sku are dropped, so the handler
 * may get no SKUs.
 */
internal suspend fun ConfigurationRepository.fragranceWishlistUpdates(handler: FragranceRepository) =
    source.flow.collect { products ->
        handler.updateWishlistSkus(
            *products
                .mapNotNull { it.sku }
                .toTypedArray()
        )
    }
