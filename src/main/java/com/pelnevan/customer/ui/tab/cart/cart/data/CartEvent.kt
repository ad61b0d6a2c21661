package com.pelnevan.customer.ui.tab.cart.cart.data

/**
 * One-off events the cart screen handles once: navigation and the stock-notice snackbar.
 */
sealed class CartEvent {
    data object CheckoutClicked : CartEvent()
    data object NavigateWelcome : CartEvent()
    data object StockNotified : CartEvent()
    data class ProductAdded(val productCode: String) : CartEvent()
    data class OpenMiniPdp(val productCode: String) : CartEvent()
}
