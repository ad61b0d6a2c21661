/*
 * Pairs each non-null cart with the latest status and passes every pair to a CartStatusCollector
 * bound to this view model.
 */
package com.pelnevan.customer.ui.tab.account.rewards.detail.data

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull

internal suspend fun VipRewardsDetailViewModel.collectCartStatus() {
    combine(cartRepository.cart.mapNotNull { it }, statusRepository.observeStatus(), ::Pair)
        .collect(CartStatusCollector(this))
}
