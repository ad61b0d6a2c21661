/*
 * Holds an AsyncState in a StateFlow and fills it on creation by launching two independent
 * coroutines, one loading the card number and one loading contact-us data, so either may finish
 * first. Every state change goes through emit, which builds a copy of the current value. dispatch
 * turns events into coroutines in viewModelScope.
 */
package com.pelnevan.customer.common.ui.composables.async.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import asyncstate.AsyncState
import asyncstate.Cart
import asyncstate.Navigate
import asyncstate.Reset
import com.pelnevan.customer.common.data.configuration.ConfigurationRepository
import com.pelnevan.customer.common.data.user.UserRepository2
import com.pelnevan.customer.common.entities.error.ErrorHandler
import com.pelnevan.customer.common.ext.safeCall
import event.AsyncEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uistate.AddressSelected
import uistate.toFailure

class AsyncViewModel constructor(
    private val userRepository: UserRepository2,
    private val configurationRepository: ConfigurationRepository
) : ViewModel() {

    private val state = MutableStateFlow(AsyncState())
    val uiState = state.asStateFlow()

    init {
        viewModelScope.launch { getCardNumber() }
        viewModelScope.launch { getContactUsData() }
    }

    // Applies the reducer to the current state and publishes the result
    private suspend fun emit(reducer: suspend (AsyncState) -> AsyncState) {
        state.emit(reducer(state.value))
    }

    suspend fun getCardNumber() {
        // On success the card number is stored wrapped in AddressSelected. On error, the error is
        // converted with toFailure and stored in the same cardNumber field.
        safeCall(
            {
                val cardNumber = userRepository.getCardNumber()
                ErrorHandler.throwIfFailure(cardNumber)
                val finalString = cardNumber as String
                emit { it.copy(cardNumber = AddressSelected(finalString)) }
            },
            { error ->
                emit { it.copy(cardNumber = error.toFailure()) }
            },
            false
        )
    }

    /**
     * This call is not wrapped in safeCall, so a failure here is not turned into a state value.
     */
    private suspend fun getContactUsData() {
        val contactUs = configurationRepository.getContactUsData()
        emit { it.copy(contactUs = contactUs) }
    }

    /**
     * dismiss sets visible to false, and resetVisibility sets it back to true; a Reset event from
     * dispatch calls resetVisibility.
     */
    suspend fun dismiss() {
        emit { it.copy(visible = false) }
    }

    suspend fun resetVisibility() {
        emit { it.copy(visible = true) }
    }

    /**
     * Each event runs in its own coroutine, so dispatch returns at once and events may complete
     * out of order.
     */
    fun dispatch(event: AsyncEvent) {
        viewModelScope.launch {
            when (event) {
                Navigate -> navigateToSignIn()
                Cart -> navigateToCart()
                Reset -> resetVisibility()
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    private suspend fun navigateToSignIn() {

    }

    private suspend fun navigateToCart() {

    }

}
