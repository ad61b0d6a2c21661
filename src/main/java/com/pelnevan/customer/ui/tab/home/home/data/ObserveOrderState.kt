/*
 * Handles order states, cancelling an unfinished collectOrderState call whenever a newer state
 * arrives.
 */
package com.pelnevan.customer.ui.tab.home.home.data

import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeViewModel.observeOrderState() {
    orderStateHolder.orderState.collectLatest { state -> collectOrderState(state) }

}
