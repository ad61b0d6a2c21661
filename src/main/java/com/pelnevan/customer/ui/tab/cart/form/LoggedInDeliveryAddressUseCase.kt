/*
 * Saves a logged-in customer's delivery address during checkout. The validated form fields become
 * a new address-book entry. That entry's id is then attached to the cart, either as a post point
 * or as a home delivery address, depending on the cart's current delivery mode. After a successful
 * attach, both the cart and the address book are fetched again so later readers see current data.
 */
package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.data.purchase.cart.setHomeDeliveryAddress
import com.pelnevan.customer.common.data.purchase.cart.setPostPointAddress
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.utils.UiText
import com.pelnevan.customer.common.utils.isPostPoint

class LoggedInDeliveryAddressUseCase(
    private val cartRepository: CartRepository,
    private val addressBookRepository: AddressBookRepository
) : CheckoutFormUseCase {
    override val formId: String = CheckoutFormUseCase.Form.LoggedInDeliveryAddress.formId
    override val formConfig: UiText = UiText.Resource(R.string.checkout__delivery_address)
    override val initialState = CheckoutFormUseCase.FormState(null)


    /**
     * The second lambda passed to catchSuspend supplies the generic CartFailure used when the main
     * block fails, so callers always receive a CartResult.
     */
    override suspend fun onFormValidated(parameters: Map<String, Any?>): CartRepository.CartResult =
        catchSuspend({
            // Null values are filtered out first, which is what keeps the unchecked cast to
            // non-null values consistent; createAddress only receives fields that have a value.
            @Suppress("UNCHECKED_CAST")
            val data = addressBookRepository.createAddress(parameters.filterValues { it != null } as Map<String, Any>)
            // If no address or no id comes back, the method stops with a CartFailure before the
            // cart is changed.
            val addressId = data?.id ?: return@catchSuspend CartRepository.CartResult.Failure.CartFailure()
            //check postPointAddress
            val cart = cartRepository.cartState.value.dataValue()
            // If the cart is not loaded or has no delivery mode, the comparison with true fails
            // and the address is set for home delivery.
            val result = if (cart?.deliveryMode?.isPostPoint == true) {
                //associate Postpoint with cart
                cartRepository.setPostPointAddress(addressId)
            } else {
                //associate Address with cart
                cartRepository.setHomeDeliveryAddress(addressId)
            }

            // A failed attach is returned unchanged, and the refresh steps below are skipped.
            if (!result.isSuccess())
                return@catchSuspend result

            //load cart with latest info
            catchSuspendIgnoring {
                cartRepository.fetchCart(DataSource.Success)
            }
            catchSuspendIgnoring {
                addressBookRepository.resolveAddress(DataSource.Success)
            }
            return@catchSuspend result
        }, {
            CartRepository.CartResult.Failure.CartFailure()
        })


}
