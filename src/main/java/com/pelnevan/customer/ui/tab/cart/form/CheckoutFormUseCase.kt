package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.utils.UiText

/**
 * One checkout form: which server form it shows ([formId]), its title, what it starts with, and
 * what submitting it does to the cart.
 */
interface CheckoutFormUseCase {
    val formId: String
    val formConfig: UiText

    /**
     * The form's prefill: nothing unless the use case has one.
     */
    val initialState: FormState
        get() = FormState(null)

    /**
     * Checks the entered values before the form's own validation; throws a CheckoutFormException
     * to stop the submission.
     */
    suspend fun validateForm(parameters: Map<String, Any?>) = Unit

    /**
     * The values sent on: as validated, unless the use case adjusts them.
     */
    fun toDtoMap(dtoMap: Map<String, Any?>): Map<String, Any?> = dtoMap

    suspend fun onFormValidated(parameters: Map<String, Any?>): CartRepository.CartResult

    /**
     * The object the form is prefilled from, and whether the address fields start open for manual
     * entry.
     */
    data class FormState(val prefill: Any?, val manualAddress: Boolean = false)

    /**
     * The checkout forms: [formName] travels in the route, [formId] names the server form.
     */
    enum class Form(val formName: String, val formId: String) {
        LoggedInDeliveryAddress("logged-in-delivery-address", "app-my-address-shipping-form"),
        LoggedInContactDetails("logged-in-contact-details", "contact-information"),
        GuestHomeDeliveryContactDetails("guest-home-delivery-contact-details", "contact-information"),
        GuestDeliveryAddress("guest-delivery-address", "app-my-address-shipping-form"),
        GuestCnCStoreContactDetails("guest-cnc-store-contact-details", "click-and-collect-contact-information"),
        GuestCnCCollectionPointContactDetails("guest-cnc-collection-point-contact-details", "contact-information"),
        LoggedInBillingAddress("logged-in-billing-address", "app-my-address-billing-form"),
        GuestBillingAddress("guest-billing-address", "app-my-address-billing-form"),
        GuestRegistration("guest-registration", "registration");

        fun serialize(): String = formName

        companion object {
            /**
             * The form a route's form name names; any other name throws.
             */
            fun fromKey(key: String): Form = entries.first { it.formName == key }
        }
    }
}
