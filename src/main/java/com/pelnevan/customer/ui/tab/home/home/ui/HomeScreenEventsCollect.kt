/*
 * Subscribes to the view model's event stream through MappedFlow and forwards each event, with the
 * screen's callbacks, to handleHomeUiEvent. It suspends until the flow completes or the calling
 * coroutine is cancelled.
 */
package com.pelnevan.customer.ui.tab.home.home.ui

import androidx.compose.material3.c0_2
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.ui.tab.home.home.data.HomeViewModel
import effects.EffectHost
import flows.MappedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal suspend fun collectHomeUiEvents(
    viewModel: HomeViewModel,
    activity: EffectHost?,
    onFeatureNotImplemented: (String) -> Unit,
    onNavigateToCart: () -> Unit,
    snackbarHostState: c0_2,
    soonMessage: String,
    onNavigateToProduct: (Product, Int, Any?) -> Unit,
) {
    // All the work happens in onEach, so collect() needs no action. Events are handled one at a
    // time and in order, so a suspending handler delays the next event.
    MappedFlow(viewModel.events, 19)
        .onEach { uiEvent ->
            handleHomeUiEvent(
                activity = activity,
                uiEvent = uiEvent,
                onFeatureNotImplemented = onFeatureNotImplemented,
                onNavigateToCart = onNavigateToCart,
                snackbarHostState = snackbarHostState,
                soonMessage = soonMessage,
                onNavigateToProduct = onNavigateToProduct,
            )
        }
        .collect()
}
