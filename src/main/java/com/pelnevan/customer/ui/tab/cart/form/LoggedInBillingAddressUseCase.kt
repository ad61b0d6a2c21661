/*
 * Handles submission of the billing address checkout form for a logged-in user. The validated
 * field map goes to the cart repository, and only a successful result triggers a cart refetch
 * followed by an address book resolve. The form starts with no prefill, and the caller gets back
 * the result of the address update itself.
 */
package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.data.purchase.cart.setBillingAddressFromMap
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.utils.UiText

class LoggedInBillingAddressUseCase(
    private val cartRepository: CartRepository,
    private val addressBookRepository: AddressBookRepository,
) : CheckoutFormUseCase {

    override val formId = CheckoutFormUseCase.Form.LoggedInBillingAddress.formId
    override val formConfig: UiText = UiText.Resource(ResourceIds.billingAddressFormTitle)
    /**
     * Prefill is null, so the billing form opens empty.
     */
    override val initialState = CheckoutFormUseCase.FormState(prefill = null)

    override suspend fun onFormValidated(parameters: Map<String, Any?>): CartRepository.CartResult {
        val cartResult = cartRepository.setBillingAddressFromMap(parameters)
        if (cartResult.isSuccess()) {
            // Refresh the cart and the address book once the update went through.
            catchSuspendIgnoring { cartRepository.fetchCart(DataSource.Success) }
            catchSuspendIgnoring { addressBookRepository.resolveAddress(DataSource.Success) }
        }
        // Returned whether or not the refreshes ran, so a failed update reaches the caller
        // unchanged.
        return cartResult
    }
}
