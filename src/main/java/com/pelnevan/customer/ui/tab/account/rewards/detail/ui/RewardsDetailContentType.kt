/*
 * Maps a list index to RewardsDetailKey of that reward, which is always null.
 */
package com.pelnevan.customer.ui.tab.account.rewards.detail.ui

import com.gartetra.asw.consumer2.network.model.user.VipReward

internal fun RewardsDetailContentType(items: List<VipReward>): (Int) -> Any? =
    { i -> RewardsDetailKey(items[i]) }
