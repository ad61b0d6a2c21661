/*
 * Routes each CartAction to one CartViewModel member, run as a suspend call with the view model as
 * the receiver so those members are called directly. Nothing is returned, so any state change
 * comes from the member called. Several actions pass only part of their payload, or a fixed value
 * in place of one.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

internal suspend fun dispatchCartAction(
    action: CartAction,
    viewModel: CartViewModel,
) {
    with(viewModel) {
    when (action) {
        CartAction.GetCart -> loadCart()
        CartAction.Checkout -> startCheckout()
        CartAction.ScreenViewed -> trackCheckoutView()
        CartAction.DismissErrors -> clearUiError()
        is CartAction.RequestStockNotification -> requestStockNotification(action.productCode)
        is CartAction.ProductViewed -> trackProductView(action.product, action.index)
        // The action's index is the product's place in its list, not a quantity: one item is added.
        is CartAction.AddToCart -> addToCart(action.product, 1)
        is CartAction.RecommendedProductSelected ->
            trackAddToCart(action.product, action.index)
        is CartAction.ToggleWishlist -> toggleWishlist(action.product, action.add)
        // No payload is passed, so the link opened is decided inside openDeepLink.
        CartAction.OpenProducts -> openDeepLink()
        is CartAction.ProductEntry -> onCharityItemUpdated(action.product, action.orderEntry)
        is CartAction.EditEntry -> onGiftOptionRemoved(action.orderEntry)
        is CartAction.RemoveEntry -> onEngravingRemoved(action.orderEntry)
        is CartAction.ApplyVoucher -> onVoucherAdded(action.voucherCode)
        is CartAction.RemoveVoucher -> onVoucherRemoved(action.voucher)
        is CartAction.MoveEntry -> onProductUpdated(action.orderEntry, action.index)
        is CartAction.EngraveEntry -> onProductUpdated(action.orderEntry, 0)
        is CartAction.OpenEGiftCardCartUpdateSheet -> setSelectedEntry(action.orderEntry)
        // Refresh and Retry reload nothing in this branch: they only clear the selected or the
        // pending entry.
        CartAction.Refresh -> setSelectedEntry(null)
        CartAction.Retry -> setPendingEntry(null)
    }
    }
}
