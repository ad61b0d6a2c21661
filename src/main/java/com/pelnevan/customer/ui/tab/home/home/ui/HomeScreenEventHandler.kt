/*
 * Turns each home UI event into exactly one action. Route events become an ActivityEffect
 * dispatched on the activity. Feature, cart and product events call the supplied callbacks. The
 * soon-message event hands soonMessage to c0_2.b. collectHomeUiEvents calls this for every emitted
 * event.
 */
package com.pelnevan.customer.ui.tab.home.home.ui

import androidx.compose.material3.c0_2
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.activity.ui.MainActivity
import effects.ActivityEffect
import effects.EffectHost
import homestate.FeatureNotImplementedEvent
import homestate.HomeUiEvent
import homestate.OpenCartEvent
import homestate.OpenProductEvent
import homestate.RouteEvent
import homestate.ShowSoonMessageEvent

internal suspend fun handleHomeUiEvent(
    activity: EffectHost?,
    uiEvent: HomeUiEvent,
    onFeatureNotImplemented: (String) -> Unit,
    onNavigateToCart: () -> Unit,
    snackbarHostState: c0_2,
    soonMessage: String,
    onNavigateToProduct: (Product, Int, Any?) -> Unit,
) {
    // For a RouteEvent, activity must be a non-null MainActivity, or the cast throws.
    when (uiEvent) {
        is RouteEvent -> (activity as MainActivity).dispatchEffect(
            ActivityEffect(
                uiEvent.route,
                true,
            ),
        )
        is FeatureNotImplementedEvent -> onFeatureNotImplemented(uiEvent.feature)
        // OpenCartEvent and ShowSoonMessageEvent are matched by equality as single objects, not by
        // type.
        OpenCartEvent -> onNavigateToCart()
        ShowSoonMessageEvent -> c0_2.b(
            snackbarHostState,
            soonMessage,
        )
        is OpenProductEvent -> onNavigateToProduct(uiEvent.product, uiEvent.position, uiEvent.source)
    }
}
