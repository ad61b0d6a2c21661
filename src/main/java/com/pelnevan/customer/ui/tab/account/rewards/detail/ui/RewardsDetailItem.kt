/*
 * Builds the per-index row lambda for a lazy list of VIP rewards. Each row fetches its reward by
 * index, resolves the reward's type string to a VipRewardType, and renders VipRewardItem with the
 * shared UI state and event callback.
 */
package com.pelnevan.customer.ui.tab.account.rewards.detail.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.gartetra.asw.consumer2.network.model.cart.VipRewardType
import com.gartetra.asw.consumer2.network.model.user.VipReward

import components.VipRewardItem

import rewardsdetail.RewardsDetailUiState

internal fun RewardsDetailItem(
    items: List<VipReward>,
    state: RewardsDetailUiState,
    onEvent: (Any?) -> Unit
): @Composable LazyItemScope.(index: Int) -> Unit = { index: Int ->
  val item = items[index]
  // Unrecognised reward types fall back to UNKNOWN.
  val type =
      remember(item) {
        // The name match is exact and case-sensitive, so a lowercase spelling of a constant name
        // also falls back. remember(item) keeps the result until the row's reward changes.
        enumValues<VipRewardType>().find { it.name == item.type } ?: VipRewardType.UNKNOWN
      }
  VipRewardItem(state, item, type, onEvent)
}
