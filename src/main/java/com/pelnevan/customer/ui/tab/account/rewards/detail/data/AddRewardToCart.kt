/*
 * Adds a reward to the cart as one entry. A failure is written to uiState.error, while success
 * refreshes the cart and fires the callback; isLoading is cleared afterwards in both cases.
 */
package com.pelnevan.customer.ui.tab.account.rewards.detail.data

import action.ZeroArgAction
import apiresult.errorOf
import apiresult.isSuccess
import cart.CartKey
import com.gartetra.asw.consumer2.network.model.user.VipReward
import com.pelnevan.customer.common.ext.runSafely
import kotlinx.coroutines.flow.update

internal suspend fun VipRewardsDetailViewModel.addRewardToCart(reward: VipReward, onAddedSuccess: ZeroArgAction) {
    // The quantity is 1, and a null reward code is sent as an empty string.
    val result = cartUpdateRepository.addEntry(1, reward.rewardCode ?: "")
    if (!isSuccess(result)) {
        uiState.update { it.copy(error = errorOf(result)) }
    } else {
        // Reloads the cart after the reward was added.
        runSafely { cartRepository.refreshCart(CartKey, false) }
        onAddedSuccess.invoke()
    }
    uiState.update { it.copy(isLoading = false) }
}
