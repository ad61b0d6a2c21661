/*
 * Collects the product details view model's events and turns each one into a UI effect: opening
 * the welcome page, showing a snackbar, or opening a recommended product. The function suspends
 * for as long as collection runs, so callers run it inside a coroutine.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import androidx.compose.material3.SnackbarHostState
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.domain.datatypes.unwrapEvent
import com.pelnevan.customer.ui.navigation.PdpNavigationExtras
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsEvent
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal suspend fun collectProductDetailsEvents(
    model: ProductDetailsViewModel,
    onWelcomePage: () -> Unit,
    snackbarHostState: SnackbarHostState,
    message: String,
    onOpenProduct: (Product, PdpNavigationExtras) -> Unit
) {
    // Events pass through unwrapEvent with the "product_detail" tag, and onEach handles them one
    // at a time.
    model.events
        .unwrapEvent("product_detail")
        .onEach { event ->
            when (event) {
                ProductDetailsEvent.OpenWelcomePage -> onWelcomePage()
                ProductDetailsEvent.ProductAddedToCart -> {
                    // showSnackbar suspends until the snackbar is dismissed or times out, so any
                    // later events wait behind it.
                    snackbarHostState.showSnackbar(message)
                }

                is ProductDetailsEvent.OpenRecommendedProduct -> {
                    // The event's index and listId are passed along with the product as
                    // PdpNavigationExtras.
                    onOpenProduct(
                        event.product,
                        PdpNavigationExtras(
                            index = event.index,
                            listId = event.listId
                        )
                    )
                }
            }
        }
        .collect()
}
