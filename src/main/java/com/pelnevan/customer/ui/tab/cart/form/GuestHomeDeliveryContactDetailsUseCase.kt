/*
 * Checkout form step for a guest's home-delivery contact details: the initial state is prefilled
 * from the guest address in the current cart, and validated parameters are sent to the cart
 * repository. The cart is refetched only after a successful update.
 */
package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.data.purchase.cart.updateGuestDetails
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.utils.UiText

class GuestHomeDeliveryContactDetailsUseCase(
    private val cartRepository: CartRepository,
) : CheckoutFormUseCase {

    override val formId: String = CheckoutFormUseCase.Form.GuestHomeDeliveryContactDetails.formId

    override val formConfig: UiText = UiText.Resource(ResourceIds.guestHomeDeliveryContactDetailsTitle)

    /**
     * Evaluated once at construction, so later cart changes do not update the prefill; a missing
     * cart or user yields a null address.
     */
    override val initialState: CheckoutFormUseCase.FormState = CheckoutFormUseCase.FormState(
        cartRepository.cartState.value.dataValue()?.user?.guestAddress
    )

    override suspend fun onFormValidated(
        parameters: Map<String, Any?>,
    ): CartRepository.CartResult {
        val response = cartRepository.updateGuestDetails(parameters)
        if (response.isSuccess()) {
            // A failed refresh is swallowed so the update's own result is still returned to the
            // caller.
            catchSuspendIgnoring {
                cartRepository.fetchCart(DataSource.Success)
            }
        }
        return response
    }
}
