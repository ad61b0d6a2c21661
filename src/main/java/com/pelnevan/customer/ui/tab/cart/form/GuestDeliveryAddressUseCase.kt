package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.runSuspended
import com.pelnevan.customer.common.utils.UiText
import com.pelnevan.customer.common.utils.isPostPoint

class GuestDeliveryAddressUseCase(
    private val cartRepository: CartRepository
) : CheckoutFormUseCase {

    override val formName = CheckoutFormUseCase.Form.GuestDeliveryAddress.formKey
    override val label = UiText.Resource(ResourceIds.deliveryAddressLabel)

    override val defaultState = cartRepository.cartState.value.dataValue
        ?.let { cart ->
            when (cart.deliveryMode?.isPostPoint) {
                // canEdit is true only when the shown address is the cart's own fallback or
                // delivery address, not the guest address used in its place.
                true -> CheckoutFormUseCase.FormState(
                    data = cart.additionalDeliveryInfo?.fallbackAddress
                        ?: cart.user?.guestAddress,
                    canEdit = cart.additionalDeliveryInfo?.fallbackAddress != null
                )

                else -> CheckoutFormUseCase.FormState(
                    data = cart.deliveryAddress ?: cart.user?.guestAddress,
                    canEdit = cart.deliveryAddress != null
                )
            }
        } ?: CheckoutFormUseCase.FormState(null)

    /**
     * The cart is refreshed only after a successful update. The update result is returned either
     * way.
     */
    override suspend fun onFormValidated(map: Map<String, Any>) =
        cartRepository.updateDeliveryAddress(map)
            .also {
                if (it.isSuccess) {
                    runSuspended { cartRepository.refreshCart(DataSource.Success) }
                }
            }
}
