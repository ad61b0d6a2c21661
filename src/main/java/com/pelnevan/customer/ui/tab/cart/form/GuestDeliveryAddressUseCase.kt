/*
 * Runs the guest delivery address form. Its initial state depends on whether the cart's delivery
 * mode is a post point. Post points prefill from the fallback address, and other modes prefill
 * from the delivery address. Either way the guest address is used when the cart's own address is
 * missing. On submit it calls updateDeliveryAddress and refetches the cart after a successful
 * update.
 */
package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.data.purchase.cart.updateDeliveryAddress
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.utils.UiText
import com.pelnevan.customer.common.utils.isPostPoint

class GuestDeliveryAddressUseCase(
    private val cartRepository: CartRepository
) : CheckoutFormUseCase {

    override val formId = CheckoutFormUseCase.Form.GuestDeliveryAddress.formId
    override val formConfig: UiText = UiText.Resource(ResourceIds.deliveryAddressLabel)

    /**
     * A null deliveryMode gives a null isPostPoint, which takes the else branch. Example: a post
     * point with no fallbackAddress but a guest address gives prefill = guest address and
     * manualAddress = false. With no cart data at all, the state is FormState(null).
     */
    override val initialState = cartRepository.cartState.value.dataValue()
        ?.let { cart ->
            when (cart.deliveryMode?.isPostPoint) {
                // manualAddress (the address fields open for editing) is true only when the shown address is the cart's own fallback or
                // delivery address, not the guest address used in its place.
                true -> CheckoutFormUseCase.FormState(
                    prefill = cart.additionalDeliveryInfo?.fallbackAddress
                        ?: cart.user?.guestAddress,
                    manualAddress = cart.additionalDeliveryInfo?.fallbackAddress != null
                )

                else -> CheckoutFormUseCase.FormState(
                    prefill = cart.deliveryAddress ?: cart.user?.guestAddress,
                    manualAddress = cart.deliveryAddress != null
                )
            }
        } ?: CheckoutFormUseCase.FormState(null)

    /**
     * The refetch runs only after a successful update, and the update's result is returned
     * unchanged to the caller.
     */
    override suspend fun onFormValidated(parameters: Map<String, Any?>) =
        cartRepository.updateDeliveryAddress(parameters)
            .also {
                if (it.isSuccess()) {
                    catchSuspendIgnoring { cartRepository.fetchCart(DataSource.Success) }
                }
            }
}
