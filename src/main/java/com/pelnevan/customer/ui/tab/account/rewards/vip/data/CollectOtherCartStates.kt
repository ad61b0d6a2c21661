/*
 * Collects the cart manager's event flow and ignores every emitted event.
 */
package com.pelnevan.customer.ui.tab.account.rewards.vip.data

private suspend fun VipRewardsViewModel.collectOtherCartStates() {
    cartManager.cartEvents.collect { }
}
