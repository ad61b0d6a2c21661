/*
 * Routes one favourite-brand event to the callback that matches its kind and passes the event's
 * own fields along unchanged. Click and refresh events go to the caller's callbacks, while
 * ShowApiFailed shows a message through snackbarHostState.
 */
package com.pelnevan.customer.ui.tab.account.favouritebrand.ui

import androidx.compose.material3.c0_2
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId
import favouritebrands.BrandClicked
import favouritebrands.ClickRefresh
import favouritebrands.FavouriteBrandEvent
import favouritebrands.ProductClicked
import favouritebrands.ShowApiFailed

internal suspend fun handleFavouriteBrandEvent(
    event: FavouriteBrandEvent,
    onBrandClick: (String) -> Unit,
    onRefresh: () -> Unit,
    snackbarHostState: c0_2,
    snackbarMessage: String,
    onProductClick: (Product, Int, ListId.FavouriteBrand) -> Unit,
) {
    when (event) {
        is BrandClicked -> onBrandClick(event.brandId)

        // ClickRefresh and ShowApiFailed are matched by equality rather than with is, and carry no
        // data.
        ClickRefresh -> onRefresh()

        ShowApiFailed -> {
            // The text comes from the caller's snackbarMessage, not from the event.
            snackbarHostState.b(snackbarMessage)
        }

        is ProductClicked -> {
            onProductClick(event.product, event.position, event.listId)
        }
    }
}
