/*
 * Lists every cart screen action as one sealed hierarchy, so a `when` over CartAction can be
 * checked for exhaustiveness; each case carries only the product, entry, voucher, code or index
 * its handler needs.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.voucher.Voucher

sealed class CartAction {
    data class AddToCart(val product: Product, val index: Int) : CartAction()
    data object GetCart : CartAction()
    /**
     * ProductEntry and the entry actions below are plain classes, so two instances holding the
     * same entry are not equal, while the data classes compare by their fields.
     */
    class ProductEntry(
        val product: Product,
        val orderEntry: OrderEntry?
    ) : CartAction()

    class RemoveEntry(val orderEntry: OrderEntry) : CartAction()
    class EditEntry(val orderEntry: OrderEntry) : CartAction()
    class MoveEntry(val orderEntry: OrderEntry, val index: Int) : CartAction()
    class EngraveEntry(val orderEntry: OrderEntry) : CartAction()
    class ApplyVoucher(val voucherCode: String) : CartAction()
    class RemoveVoucher(val voucher: Voucher) : CartAction()
    data class OpenEGiftCardCartUpdateSheet(val orderEntry: OrderEntry) : CartAction()
    data object OpenProducts : CartAction()
    data class ProductViewed(val product: Product, val index: Int) : CartAction()
    data class RecommendedProductSelected(val product: Product, val index: Int) : CartAction()
    data class RequestStockNotification(val productCode: String) : CartAction()
    data class ToggleWishlist(val product: Product, val add: Boolean) : CartAction()
    data object ScreenViewed : CartAction()
    data object Checkout : CartAction()
    /**
     * Refresh and Retry are plain objects, so their toString is not the readable name that data
     * objects print.
     */
    object Refresh : CartAction()
    object Retry : CartAction()
    data object DismissErrors : CartAction()
}
