/*
 * Runs the address validation screen's actions by updating view model state and calling the user,
 * cart, address and address search repositories. Load fetches the address to check, validates its
 * formatted text and stores the suggestions and the environment country in consents. UseSuggestion
 * writes the chosen validated address back to the cart or to the saved address, then emits a
 * completion event. Failures in both flows are routed by runSafe into error states.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.validation.data

import Kk.DismissErrors
import Kk.Done
import Kk.Load
import Kk.Search
import Kk.SelectSuggestion
import Kk.UseSuggestion
import Kk.ValidationResult
import Tf.UiError
import com.pelnevan.customer.common.entities.error.UIError.Presentation
import com.pelnevan.customer.common.entities.error.checkOrThrow
import com.pelnevan.customer.common.entities.error.resolve
import com.pelnevan.customer.common.ext.runSafe
import ig.CartKey
import m8.toEnvironmentCountry
import n8.ValidationAction
import n8.mapSuggestions
import vf.AddressSelected
import vf.Completed
import vf.ConsentsErrorState
import vf.ConsentsLoadingState
import vf.Idle
import vf.toConsentsErrorState
import kotlinx.coroutines.flow.first

suspend fun AddressValidationViewModel.dispatch(action: ValidationAction) {
    when (action) {
        // Consents is set to loading before any repository call. checkOrThrow turns a missing
        // cart, address or validation result into a failure handled by the error branch.
        Load -> runSafe({
            updateState { copy(consents = ConsentsLoadingState()) }
            val isLoggedIn = userRepository.isLoggedIn.first()
            // Guests validate the cart's delivery address, signed-in users their saved address
            val address = if (!isLoggedIn) {
                cartRepository.getCart(CartKey, false)?.deliveryAddress.checkOrThrow()
            } else {
                addressRepository.getAddress(CartKey)?.findAddress(selectedAddressId).checkOrThrow()
            }
            // A null formattedAddress is sent as an empty string rather than skipping validation.
            val addressState = addressSearchRepository.validateAddress(address.formattedAddress.orEmpty())
                .checkOrThrow()
            // Country stays null when the settings hold no country.
            val countryItem = environmentRepository.settings.country?.toEnvironmentCountry()
            updateState {
                copy(
                    consents = AddressSelected(
                        ValidationResult(
                            address = address,
                            suggestions = mapSuggestions(addressState.suggestions.orEmpty()),
                            experianAddress = addressState.address
                        )
                    ),
                    country = countryItem
                )
            }
        }, {
            updateState {
                // The error's retry action dispatches Load again, which restarts from the loading
                // state.
                copy(consents = ConsentsErrorState(UiError(it.resolve(), Presentation.Screen) { dispatch(Load) }, null))
            }
        }, false)
        is SelectSuggestion -> updateState { copy(suggestion = action.suggestion) }
        Search -> searchAddress()
        // This flow reports through addressState, not consents, so its errors leave the loaded
        // validation result in place.
        UseSuggestion -> runSafe({
            updateState { copy(addressState = ConsentsLoadingState()) }
            // If getExperianAddress returns null, nothing is written, but the flow still sets
            // AddressSelected and emits Completed.
            getExperianAddress()?.let { address ->
                if (!userRepository.isLoggedIn.first()) {
                    val currentData = cartRepository.getCart(CartKey, false)?.deliveryAddress.checkOrThrow()
                    cartRepository.updateAddress(addressRepository.buildAddress(currentData, address))
                } else {
                    val currentData = addressRepository.getAddress(CartKey).checkOrThrow()
                        .findAddress(selectedAddressId).checkOrThrow()
                    // selectedAddressId is used both to find the saved address and as the
                    // customerId for the update.
                    addressRepository.updateAddress(
                        customerId = selectedAddressId,
                        address = addressRepository.buildAddress(currentData, address),
                    )
                }
            }
            updateState { copy(addressState = AddressSelected(Unit)) }
            events.emit(Completed(Done))
        }, {
            updateState { copy(addressState = it.toConsentsErrorState()) }
        }, false)
        // Only addressState is cleared; consents keeps its load result or error.
        DismissErrors -> updateState { copy(addressState = Idle) }
    }
}
