/*
 * Builds the checkout form use case that matches a form name. The name is first turned into a
 * CheckoutFormUseCase.Form value. Each value maps to exactly one use case class, and that class's
 * dependencies are taken from the given Koin scope. Guest forms other than registration need only
 * the cart repository, while logged-in forms also take a second dependency.
 */
package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import org.koin.core.scope.Scope

object CheckoutFormUseCaseFactory {
    fun createUseCase(scope: Scope, formName: String): CheckoutFormUseCase {
        val form = CheckoutFormUseCase.Form.fromKey(formName)
        // The when has no else branch and is returned as a value, so a Form entry without a
        // matching branch here will not compile.
        return when (form) {
            // With no type argument, Koin infers the second argument's type from the constructor
            // parameter it fills.
            CheckoutFormUseCase.Form.LoggedInDeliveryAddress -> LoggedInDeliveryAddressUseCase(
                scope.get<CartRepository>(), scope.get()
            )

            CheckoutFormUseCase.Form.LoggedInContactDetails -> LoggedInContactDetailsUseCase(
                scope.get<CartRepository>(), scope.get()
            )

            CheckoutFormUseCase.Form.GuestHomeDeliveryContactDetails -> GuestHomeDeliveryContactDetailsUseCase(
                scope.get<CartRepository>()
            )

            CheckoutFormUseCase.Form.GuestDeliveryAddress -> GuestDeliveryAddressUseCase(
                scope.get<CartRepository>()
            )

            CheckoutFormUseCase.Form.GuestCnCStoreContactDetails -> GuestCnCStoreContactDetailsUseCase(
                scope.get<CartRepository>()
            )

            CheckoutFormUseCase.Form.GuestCnCCollectionPointContactDetails -> GuestCnCCollectionPointContactDetailsUseCase(
                scope.get<CartRepository>()
            )

            CheckoutFormUseCase.Form.LoggedInBillingAddress -> LoggedInBillingAddressUseCase(
                scope.get<CartRepository>(), scope.get()
            )

            CheckoutFormUseCase.Form.GuestBillingAddress -> GuestBillingAddressUseCase(
                scope.get<CartRepository>()
            )

            // Registration is the only case that takes five scope-resolved dependencies and no
            // explicitly typed CartRepository.
            CheckoutFormUseCase.Form.GuestRegistration -> GuestRegistrationUseCase(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get()
            )
        }
    }
}
