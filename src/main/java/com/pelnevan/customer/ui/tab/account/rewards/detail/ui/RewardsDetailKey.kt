package com.pelnevan.customer.ui.tab.account.rewards.detail.ui

// Default content type for reward rows: every reward shares the same (null) type.
internal val RewardsDetailKey = { _: Any? -> null }
