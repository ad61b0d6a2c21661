package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.entities.sorce.DataSource2
import com.pelnevan.customer.common.ext.runSafely
import com.pelnevan.customer.common.utils.UiText

/**
 * Billing address form for a signed-in shopper; submitting it writes the address to the cart.
 */
class LoggedInBillingAddressUseCase(
    private val cartRepository: CartRepository,
    private val addressBookRepository: AddressBookRepository,
) : CheckoutFormUseCase {

    override val formKey = CheckoutFormUseCase.Form.LoggedInBillingAddress.key()
    override val formLabel = UiText.Resource(ResourceIds.billingAddressFormTitle)
    /**
     * Starts blank: no billing address is prefilled.
     */
    override val formState = CheckoutFormUseCase.FormState(initialData = null)

    override suspend fun onFormValidated(formData: Map<String, String>): CartRepository.CartResult {
        val cartResult = cartRepository.updateBillingAddress(formData)
        if (cartResult.isSuccess) {
            // Refresh the cart and the address book once the update went through.
            runSafely { cartRepository.loadCart(DataSource2.Success) }
            runSafely { addressBookRepository.resolveAddress(DataSource2.Success) }
        }
        // The caller gets the update's own result; the follow-up reloads do not change it.
        return cartResult
    }
}
