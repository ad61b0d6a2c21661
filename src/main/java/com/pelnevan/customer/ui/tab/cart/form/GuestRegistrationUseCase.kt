/*
 * Checkout form step that signs a guest in. Its initial state carries the current order's guid.
 * validateForm rejects an e-mail that is already registered. onFormValidated logs in through the
 * token repository with the cart user's uid and the submitted password. A successful login
 * refetches the cart and returns success, and a failed login is wrapped as an error result.
 */
package com.pelnevan.customer.ui.tab.cart.form

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.gartetra.asw.consumer2.FormManager
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.utils.UiError
import com.pelnevan.customer.common.utils.UiText
import com.pelnevan.customer.reception.ui.login.LoginUseCase

class GuestRegistrationUseCase(
    orderRepository: OrderRepository,
    private val cartRepository: CartRepository,
    private val tokenRepository: TokenRepository,
    formManagerProvider: () -> FormManager,
    apiManager: ApiManager,
) : CheckoutFormUseCase {

    override val formId: String = CheckoutFormUseCase.Form.GuestRegistration.formId

    override val formConfig: UiText = UiText.Resource(ResourceIds.guestRegistrationTitle)

    /**
     * The guid becomes an empty string when no order is loaded, and it is read only once, when the
     * object is constructed.
     */
    override val initialState: CheckoutFormUseCase.FormState = CheckoutFormUseCase.FormState(
        mapOf("orderGuid" to (orderRepository.state.value.dataValue()?.order?.guid ?: ""))
    )

    private val loginUseCase: LoginUseCase = LoginUseCase(formManagerProvider, apiManager)

    override suspend fun validateForm(parameters: Map<String, Any?>) {
        // Without a cart user there is no e-mail to check, so validation passes without a lookup.
        val email = cartRepository.cartState.value.dataValue()?.user?.uid ?: return
        val result = loginUseCase.isExistingEmail(email)
        // Only an e-mail already registered blocks the form; any other result lets it continue.
        if (result is LoginUseCase.LoginResult.Exists) {
            throw CheckoutFormException(
                UiError(
                    text = UiText.Resource(ResourceIds.guestRegistrationError),
                )
            )
        }
    }

    override suspend fun onFormValidated(
        parameters: Map<String, Any?>,
    ): CartRepository.CartResult {
        val email = cartRepository.cartState.value.dataValue()?.user?.uid
        val password = parameters["password"] as? String
        // A missing uid, or a password that is absent or not a String, fails generically before
        // any login request is made.
        if (email == null || password == null) {
            return CartRepository.CartResult.Failure.Generic()
        }
        val response = tokenRepository.login(
            username = email,
            password = password,
        )

        return if (response.isSuccessful) {
            val success = CartRepository.CartResult.success()
            // Refresh failures are ignored because the login has already succeeded, so success is
            // returned either way.
            catchSuspendIgnoring {
                cartRepository.fetchCart(DataSource.Success)
            }
            success
        } else {
            // The raw login response is carried in the failure so the caller can inspect it.
            CartRepository.CartResult.Failure.Error(response)
        }
    }
}
