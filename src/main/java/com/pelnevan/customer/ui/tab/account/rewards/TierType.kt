package com.pelnevan.customer.ui.tab.account.rewards

/**
 * Where a VIP reward tier stands for the user (RewardsCalculator): not reached yet, reached but
 * held back by rewards already in the cart, or open.
 */
enum class TierType { LOCKED, TEMPORARY_LOCKED, UNLOCKED }
