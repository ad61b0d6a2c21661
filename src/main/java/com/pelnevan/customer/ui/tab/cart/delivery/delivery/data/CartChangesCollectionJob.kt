/*
 * Feeds the repository's cart changes into a CartDeliveryCollector; the Nothing return type means
 * invoke can only suspend or throw, never return.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.data

internal class CartChangesCollectionJob(
    private val viewModel: CartDeliveryViewModel,
    ) : suspend () -> Nothing {
        override suspend fun invoke(): Nothing {
            viewModel.cartRepository.cartChanges.collect(CartDeliveryCollector(viewModel, 0))
        }
    }
