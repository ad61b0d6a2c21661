/*
 * Loads the swipe-to-buy screen data: it marks the data as loading, fetches the swipe-to-buy and
 * the user concurrently in the caller's scope, then emits both together as a success and tracks a
 * checkout-started event.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.checkoutStartedEvent
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.ext.runSafely

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

internal suspend fun CoroutineScope.loadSwipeToBuy(model: SwipeToBuyViewModel) {
    model.emit { this.copy(data = UiState.Loading()) }
    // Both requests start before either await, so they run concurrently.
    val swipeToBuyDeferred = async {
        model.swipeToBuyRepository.fetchSwipeToBuy(
            productDto = model.product,
            comment = model.orderRepository.optionUpdates().first(),
        ).requireNonNullOrThrow
    }
    val userDeferred = async {
        model.orderRepository.userState().first().user.requireNonNullOrThrow
    }
    val swipeToBuy = swipeToBuyDeferred.await()
    val user = userDeferred.await()
    model.emit { this.copy(data = SwipeToBuyData(user = user, swipeToBuy = swipeToBuy).success) }
    // Analytics runs only after the success emit. Awaiting the completed deferred again returns
    // the same result without fetching again.
    runSafely {
        model.analyticsRepository.trackEvent(
            AnalyticsEvent.checkoutStartedEvent(swipeToBuyDeferred.await().cart, true)
        )
    }
}
