/*
 * Collects the view model's event stream for as long as the calling coroutine runs and hands each
 * event to handleFavouriteBrandEvent with the same callbacks and snackbar state. The stream is
 * first passed through p3_2.c with the tag "favourite-brand".
 */
package com.pelnevan.customer.ui.tab.account.favouritebrand.ui

import androidx.compose.material3.c0_2
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.ui.tab.account.favouritebrand.data.FavouriteBrandViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import n8.p3_2

internal suspend fun collectFavouriteBrandEvents(
    viewModel: FavouriteBrandViewModel,
    onBrandClick: (String) -> Unit,
    onRefresh: () -> Unit,
    snackbarHostState: c0_2,
    snackbarMessage: String,
    onProductClick: (Product, Int, ListId.FavouriteBrand) -> Unit,
) {
    // onEach finishes handling one event before the next is taken, so a suspending snackbar call
    // holds back later events; collect() returns only when the stream ends or the coroutine is
    // cancelled.
    p3_2.c(viewModel.events, "favourite-brand")
        .onEach { event ->
            handleFavouriteBrandEvent(
                event = event,
                onBrandClick = onBrandClick,
                onRefresh = onRefresh,
                snackbarHostState = snackbarHostState,
                snackbarMessage = snackbarMessage,
                onProductClick = onProductClick,
            )
        }
        .collect()
}
