/*
 * Builds the cart delivery screen state: it marks the view as loading, runs the login check,
 * delivery-method lookup and cart load concurrently in one coroutine scope, merges their results
 * into a CartDeliveryUIState, then publishes it with loading cleared before calling finishLoading.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.data

import cartdelivery.CartDeliveryUIState
import cartext.deliveryAddress
import cartext.firstShippingMethod
import com.pelnevan.customer.common.ext.tryOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import usecase.FragranceFinderUseCase

/**
 * Because coroutineScope waits for every child, this returns only after all three lookups finish;
 * a failure in one cancels the others and is rethrown to the caller.
 */
internal suspend fun CartDeliveryViewModel.loadCartDeliveryData() {
    coroutineScope {
        loadCartDelivery(this)
    }
}

private suspend fun CartDeliveryViewModel.loadCartDelivery(scope: CoroutineScope) {
    updateState { view -> view.copy(isLoading = true) }

    val asyncIsLoggedIn = scope.async { isLoggedIn() }
    val asyncDeliveryMethods = scope.async { getDeliveryMethods() }
    val asyncCart = scope.async { loadCart() }

    val cart = buildCart(asyncCart.await(), asyncIsLoggedIn.await(), asyncDeliveryMethods.await())

    // Awaiting the same Deferred again returns its finished result, so each lookup runs only once.
    val state = CartDeliveryUIState(
        cart = cart,
        products = checkoutRepository.getCartProducts(FragranceFinderUseCase, asyncCart.await()).orEmpty(),
        isLoggedIn = asyncIsLoggedIn.await(),
        deliveryMethods = asyncDeliveryMethods.await(),
        charge = calculateCharge(asyncDeliveryMethods.await(), cart.firstShippingMethod),
        deliveryCode = cart.getDeliveryCode(),
        address = cart.selectAddress(asyncIsLoggedIn.await()),
        deliveryAddress = cart.deliveryAddress,
        deliveryDate = cart.additionalDeliveryInfo?.selectedDeliveryDate?.let { date ->
            tryOrNull { formatDeliveryDate(date) }
        },
        storeStock = cart.getStoreStock()
    )

    updateState { view -> view.copy(content = state, isLoading = false) }

    finishLoading()
}
