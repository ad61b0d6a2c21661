/*
 * Runs the guest store contact form. It prefills from the cart's delivery address, or from the
 * guest address when that is missing, and keys the prefill as nested deliveryAddress fields. On
 * submit it calls updateStoreContact and refetches the cart after success. toDtoMap merges the
 * cart's stored delivery address into the submitted nested address before sending.
 */
package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.addressToMap
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.data.purchase.cart.updateStoreContact
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.utils.UiText

class GuestCnCStoreContactDetailsUseCase(
    private val cartRepository: CartRepository
) : CheckoutFormUseCase {

    override val formId = CheckoutFormUseCase.Form.GuestCnCStoreContactDetails.formId
    override val formConfig: UiText = UiText.Resource(ResourceIds.contactDetailsLabel)

    /**
     * Example: an address map with key city becomes prefill key deliveryAddress.city. With no
     * cart, or neither address, the state is FormState(null).
     */
    override val initialState = cartRepository.cartState.value.dataValue()
        ?.let { it.deliveryAddress ?: it.user?.guestAddress }
        ?.let { addr ->
            CheckoutFormUseCase.FormState(
                prefill = addr.addressToMap()?.mapKeys { "deliveryAddress.${it.key}" },
            )
        }
        ?: CheckoutFormUseCase.FormState(null)

    /**
     * The refetch runs only when the update succeeded, and the update's result is still what is
     * returned.
     */
    override suspend fun onFormValidated(parameters: Map<String, Any?>) =
        cartRepository.updateStoreContact(parameters)
            .also {
                if (it.isSuccess()) {
                    catchSuspendIgnoring { cartRepository.fetchCart(DataSource.Success) }
                }
            }

    /**
     * Only the cart's deliveryAddress is merged here, not the guest address used for prefill.
     */
    override fun toDtoMap(dtoMap: Map<String, Any?>): Map<String, Any?> {
        val normalize = cartRepository.cartState.value.dataValue()?.let {
            it.deliveryAddress?.addressToMap()
        }

        // If the entry is missing or not a Map, the cast gives null and dtoMap is returned as is.
        val address = dtoMap["deliveryAddress"] as? Map<String, Any>

        // The cart's stored delivery address fields take precedence over the submitted ones
        return normalize?.let { n ->
            address?.let { a ->
                dtoMap.toMutableMap().apply {
                    // Example: a = {city: A, zip: 1} and n = {city: B} give {city: B, zip: 1}, in
                    // a copy that leaves dtoMap untouched.
                    this["deliveryAddress"] = a + n
                }
            }
        } ?: dtoMap
    }
}
