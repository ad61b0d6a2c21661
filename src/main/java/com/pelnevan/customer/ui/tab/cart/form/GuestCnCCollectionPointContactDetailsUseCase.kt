package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.runSuspended
import com.pelnevan.customer.common.utils.UiText

class GuestCnCCollectionPointContactDetailsUseCase(
    private val cartRepository: CartRepository
) : CheckoutFormUseCase {

    override val formName = CheckoutFormUseCase.Form.GuestCnCCollectionPointContactDetails.formKey
    override val label = UiText.Resource(ResourceIds.contactDetailsLabel)

    /**
     * Read once from the cart snapshot at construction, so later cart changes don't alter it. With
     * no cart, the form starts empty.
     */
    override val defaultState = cartRepository.cartState.value.dataValue.let { cart ->
        CheckoutFormUseCase.FormState(
            data = cart?.user?.guestAddress,
        )
    }

    /**
     * The cart is refreshed only after a successful update. The update result is returned
     * unchanged either way.
     */
    override suspend fun onFormValidated(map: Map<String, Any>) =
        cartRepository.updateCollectionPointContact(map)
            .also {
                if (it.isSuccess) {
                    runSuspended { cartRepository.refreshCart(DataSource.Success) }
                }
            }
}
