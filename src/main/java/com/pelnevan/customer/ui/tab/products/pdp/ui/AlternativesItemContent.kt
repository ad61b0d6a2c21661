/*
 * Draws one alternative product on the product details page by wrapping it in a SwogoItem and
 * rendering it with SwogoProductItem, with the item marked as shown inside the product details
 * page.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.swogo.network.model.SwogoItem
import com.gartetra.swogo.ui.SwogoProductItem
import com.gartetra.swogo.ui.utils.CartAction

private class AlternativesItemContent(private val onCartAction: (CartAction) -> Unit) {
    @Composable
    fun AlternativesItem(
        scope: LazyItemScope,
        product: Product
    ) {
        // Only cart actions reach a real handler, the one given at construction; the wishlist,
        // membership-check and item-click callbacks passed here do nothing.
        SwogoProductItem(
            item = SwogoItem(product),
            isInPdp = true,
            onWishlistToggle = NoOpCallback,
            doOnWishlistCheckMembership = NoOpWishlistCheckMembershipCallback,
            doOnItemClick = NoOpIndexCallback,
            onCartAction = onCartAction
        )
    }
}
