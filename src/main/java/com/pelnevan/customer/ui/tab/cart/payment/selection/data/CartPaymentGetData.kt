/*
 * Marks the screen as loading, reads the saved-cards flag once, then runs the cart, payment mode,
 * saved card and address book loads concurrently in the given scope. The awaited cart drives the
 * billing mode, the billing validity and whether paying is enabled. All four results are published
 * together as one success state, and only then do the cart and payment mode handlers run, with
 * their result returned.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.ext.runSuspendBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

// Loads cart, payment modes, saved cards and address book in parallel, then publishes the combined content.
internal suspend fun CartPaymentViewModel.getDataBlock(scope: CoroutineScope): Any? {
    mutableUiState.update { it.copy(uiState = UiState.Loading()) }
    // first() takes only the current flag value, so later changes are not seen here; the saved
    // card and address book loads both get this same value.
    val isSavedCardsActivated = userRepository.observeSavedCardsActivated().first()

    val cartDeferred = scope.async { loadCart() }
    val paymentModesDeferred = scope.async { loadPaymentModes() }
    val savedCardDeferred = scope.async { loadSavedCreditCards(isSavedCardsActivated) }
    val addressBookDeferred = scope.async { loadAddressBook(isSavedCardsActivated) }
    // Repeated awaits on cartDeferred return the same completed result without loading the cart
    // again.
    val billingAddressMode = resolveCheckboxMode(cartDeferred.await(), isSavedCardsActivated)
    val billingAddressAvailability = isBillingAddressValid(
        cartDeferred.await(),
        addressBookDeferred.await(),
        billingAddressMode
    )
    val isPayEnable = canPay(cartDeferred.await())
    val ccAuthFromCart = cartDeferred.await()
    val cartPaymentContent = CartPaymentContent(
        savedCardsAvailable = isSavedCardsActivated,
        cart = ccAuthFromCart,
        paymentMode = paymentModesDeferred.await(),
        savedCardList = savedCardDeferred.await(),
        addressBook = addressBookDeferred.await(),
        isPayEnable = isPayEnable,
        billingAddressDiffers = billingAddressMode,
        isBillingAddressValid = billingAddressAvailability
    )
    // Not reached if any await rethrows a load failure.
    mutableUiState.update {
        it.copy(uiState = success(cartPaymentContent))
    }
    return runSuspendBlock {
        handleCartData(cartDeferred)
        handlePaymentModeData(paymentModesDeferred)
    }
}
