/*
 * A shared singleton no-argument callback, passed as the wishlist membership check, that does
 * nothing.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

internal object NoOpWishlistCheckMembershipCallback : () -> Unit {
    override fun invoke() = Unit
}
