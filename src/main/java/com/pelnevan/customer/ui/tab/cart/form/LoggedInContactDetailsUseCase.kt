/*
 * Handles submission of the contact details checkout form for a logged-in user, following the same
 * flow as billing. The validated map is passed to updateContactDetails, and on success the cart is
 * refetched and then the address book resolved. Unlike billing, the form is prefilled from the
 * cart's delivery address.
 */
package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.data.purchase.cart.updateContactDetails
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.utils.UiText

class LoggedInContactDetailsUseCase(
    private val cartRepository: CartRepository,
    private val addressBookRepository: AddressBookRepository,
) : CheckoutFormUseCase {

    override val formId = CheckoutFormUseCase.Form.LoggedInContactDetails.formId
    override val formConfig: UiText = UiText.Resource(ResourceIds.contactDetailsFormTitle)
    /**
     * Evaluated once, when the use case is constructed, from the cart state's current value. If
     * the cart has no data yet, prefill is null, and later cart changes do not update it.
     */
    override val initialState = CheckoutFormUseCase.FormState(
        prefill = cartRepository.cartState.value.dataValue()?.deliveryAddress,
    )

    override suspend fun onFormValidated(parameters: Map<String, Any?>): CartRepository.CartResult {
        val cartResult = cartRepository.updateContactDetails(parameters)
        if (cartResult.isSuccess()) {
            // Refresh the cart and the address book once the update went through.
            catchSuspendIgnoring { cartRepository.fetchCart(DataSource.Success) }
            catchSuspendIgnoring { addressBookRepository.resolveAddress(DataSource.Success) }
        }
        return cartResult
    }
}
