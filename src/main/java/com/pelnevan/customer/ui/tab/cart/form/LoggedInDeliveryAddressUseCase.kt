package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.entities.sorce.DataSource2
import com.pelnevan.customer.common.ext.catchErrorSuspend
import com.pelnevan.customer.common.ext.runCatchingSuspend
import com.pelnevan.customer.common.utils.UiText
import com.pelnevan.customer.common.utils.isPostPoint

/**
 * Saves a new address from the form and attaches it to the cart, as a post point or a home
 * delivery address depending on the cart's delivery mode.
 */
class LoggedInDeliveryAddressUseCase(
    private val cartRepository: CartRepository,
    private val addressBookRepository: AddressBookRepository
) : CheckoutFormUseCase {
    override val formName: String = CheckoutFormUseCase.Form.LoggedInDeliveryAddress.key
    override val title: UiText = UiText.StringResource(R.string.checkout__delivery_address)
    override val formUiState = CheckoutFormUseCase.FormState(null)


    override suspend fun onFormValidated(form: Map<String, Any>): CartRepository.CartResult =
        catchErrorSuspend({
            val data = addressBookRepository.createAddress(form)
            // Attaching to the cart needs the new address id, so an address saved without one ends
            // as a generic cart failure.
            val addressId = data.id ?: return@catchErrorSuspend CartRepository.CartResult.Failure.CartFailure()
            //check postPointAddress
            val cart = cartRepository.cartState.value.dataValue()
            // Reads the cached cart only; a cart not yet loaded counts as not post point and falls
            // to home delivery.
            val result = if (cart?.deliveryMode?.isPostPoint == true) {
                //associate Postpoint with cart
                cartRepository.setPostPointAddress(addressId)
            } else {
                //associate Address with cart
                cartRepository.setHomeDeliveryAddress(addressId)
            }

            // A failed attach is returned as is and skips both refreshes.
            if (!result.isSuccess)
                return@catchErrorSuspend result

            //load cart with latest info
            runCatchingSuspend {
                cartRepository.loadCart(DataSource2.Remote)
            }
            runCatchingSuspend {
                addressBookRepository.resolveAddress(DataSource2.Remote)
            }
            return@catchErrorSuspend result
        }) {
            CartRepository.CartResult.Failure.CartFailure()
        }


}
