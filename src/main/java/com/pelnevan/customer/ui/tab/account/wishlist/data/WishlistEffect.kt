/*
 * Two wishlist signals with no payload, kept apart from the UI state.
 */
package com.pelnevan.customer.ui.tab.account.wishlist.data

sealed class WishlistEffect {
    data object ProductAddedToCart : WishlistEffect()
    data object StockNotificationRequested: WishlistEffect()
}
