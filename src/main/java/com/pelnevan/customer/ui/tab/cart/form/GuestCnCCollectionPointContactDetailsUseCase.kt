/*
 * Runs the guest click-and-collect collection point contact form in checkout. The initial state is
 * read once from the cart snapshot and prefilled with the guest address. On submit, the validated
 * values go to the repository, and after a successful update the cart is fetched again.
 */
package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.data.purchase.cart.updateCollectionPointContact
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.utils.UiText

class GuestCnCCollectionPointContactDetailsUseCase(
    private val cartRepository: CartRepository
) : CheckoutFormUseCase {

    override val formId = CheckoutFormUseCase.Form.GuestCnCCollectionPointContactDetails.formId
    override val formConfig: UiText = UiText.Resource(ResourceIds.contactDetailsLabel)

    /**
     * Computed once when the use case is built, so later cart changes don't alter it; with no cart
     * data or no guest address, prefill is null.
     */
    override val initialState = cartRepository.cartState.value.dataValue().let { cart ->
        CheckoutFormUseCase.FormState(
            prefill = cart?.user?.guestAddress,
        )
    }

    /**
     * The also block returns the update result unchanged, so callers see the update outcome, not
     * the refetch outcome.
     */
    override suspend fun onFormValidated(parameters: Map<String, Any?>) =
        cartRepository.updateCollectionPointContact(parameters)
            .also {
                if (it.isSuccess()) {
                    catchSuspendIgnoring { cartRepository.fetchCart(DataSource.Success) }
                }
            }
}
