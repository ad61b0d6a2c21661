/*
 * Saves the billing address for a guest checkout. The form is prefilled from the cart's payment
 * address at creation, and on submit the validated map is written to the cart. After a successful
 * write the cart is fetched again and any failure of that fetch is ignored. The write's own result
 * is returned in both cases.
 */
package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.data.purchase.cart.setBillingAddressFromMap
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.utils.UiText

class GuestBillingAddressUseCase(private val cartRepository: CartRepository) : CheckoutFormUseCase {
    override val formId: String = CheckoutFormUseCase.Form.GuestBillingAddress.formId

    override val formConfig: UiText = UiText.Resource(ResourceIds.billingAddressTitle)

    // Snapshot of the cart's payment address taken when the use case is created.
    override val initialState: CheckoutFormUseCase.FormState =
        CheckoutFormUseCase.FormState(cartRepository.cartState.value.dataValue()?.paymentAddress)

    override suspend fun onFormValidated(parameters: Map<String, Any?>): CartRepository.CartResult {
        val result = cartRepository.setBillingAddressFromMap(parameters)
        // The outcome of the fetch never changes the returned result.
        return if (result.isSuccess()) {
            catchSuspendIgnoring {
                cartRepository.fetchCart(DataSource.Success)
            }
            result
        } else {
            result
        }
    }
}
