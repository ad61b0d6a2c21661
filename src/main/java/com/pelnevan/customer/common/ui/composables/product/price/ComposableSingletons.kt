package com.pelnevan.customer.common.ui.composables.product.price

import androidx.compose.runtime.Composable
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.product.mock.createProduct

/**
 * Composable lambdas shared by the lowest price composables and their previews.
 */
internal object ComposableSingletons {

    /**
     * Lambdas are held as vals so every call site reuses the same instance.
     */
    object ProductLowestProductPriceKt {
        // Default content shown after the lowest price: nothing
        val emptyPreview: @Composable () -> Unit = {}

        /**
         * Both previews build their product from MockData, so they need no network data.
         */
        val lowestPricePreview: @Composable () -> Unit = {
            showLowestProductPrice(MockData.createProduct())
        }

        val compactPricePreview: @Composable () -> Unit = {
            showLowestProductPriceCompact(MockData.createProduct())
        }
    }

}
