package com.pelnevan.customer.common.data.purchase.swipetobuy

/**
 * Refreshes the user after cart deletion, always forcing the refresh.
 */
internal suspend fun SwipeToBuyRepository.clearUserAfterDeleteCart() {
    userRepository.refreshUserState(true)
}
