package com.pelnevan.customer.common.data.purchase.swipetobuy

/**
 * Refreshes the user after cart deletion, always passing true to refreshUser.
 */
internal suspend fun SwipeToBuyRepository.clearUserAfterDeleteCart() {
    userRepository.refreshUser(true)
}
