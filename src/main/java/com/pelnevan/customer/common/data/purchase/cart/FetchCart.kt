package com.pelnevan.customer.common.data.purchase.cart

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.utils.hasOnlyEgiftCards
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

/**
 * Refreshes the current [Cart] state pulling from the API.
 *
 * When the cart contains only e-gift cards, its gift card transactions are removed and the cart is reloaded.
 *
 * When [forceRefresh] is set and such a cart has a guid other than the previous one, the previous cart
 * is merged into the fetched one.
 *
 * Otherwise, a cart without a guest address gets the stored user address, when one is available.
 */
internal suspend fun CartRepository.fetchCart(forceRefresh: Boolean): Cart {
    // Read before switching to loading, so the guid of the last successful cart is kept for the
    // merge check below.
    val currentCartGuid = cartState.value.dataValue()?.guid
    cartState.update { it.toLoading() }
    try {
        // FETCH LATEST CART
        var userCart = unwrapOrThrow<Cart>(cartController.getCurrentCart()).requireNonNullOrThrow()

        val cartContainsOnlyEgiftCards = userCart.hasOnlyEgiftCards

        // Skipped when no transactions exist, so such a cart costs a single request.
        if (cartContainsOnlyEgiftCards && !userCart.giftCardTransactions.isNullOrEmpty()) {
            coroutineScope {
                // Remove the applied gift cards in parallel, then reload the cart
                userCart.giftCardTransactions
                    ?.map { transaction ->
                        async {
                            // A transaction without a card number is skipped and its async yields
                            // null.
                            transaction.giftCard?.cardNumber?.let { code ->
                                cartController.removeGiftCardBody(code)
                            }
                        }
                    }?.awaitAll()
                // Reloaded so userCart reflects the removals; a failure here goes to
                // onFetchCartError.
                unwrapOrThrow<Cart>(cartController.getCurrentCart()).requireNonNullOrThrow().also { userCart = it }
            }
        }

        // A null previous guid, meaning no earlier success, never triggers a merge.
        val mergedCart = if (forceRefresh && cartContainsOnlyEgiftCards && currentCartGuid != null && currentCartGuid != userCart.guid) {
            unwrapOrThrow<Cart>(
                cartController.mergeCart(
                    userId = "current",
                    guid = currentCartGuid,
                    fieldsRequested = FieldsRequested.FULL
                )
            ).requireNonNullOrThrow()
        } else null

        val needToPersistGuestAddress = userCart.user?.guestAddress == null && currentUserAddress != null

        // A merged cart takes precedence, so the stored address is not applied to it.
        val updated: Cart = when {
            mergedCart != null -> mergedCart
            needToPersistGuestAddress -> persistCurrentUserAddress(userCart)
            else -> userCart
        }

        cartState.update { success(updated) }
        return updated
    } catch (ex: Throwable) {
        // onFetchCartError always throws, so nothing is returned from here.
        onFetchCartError(ex)
    }
}
