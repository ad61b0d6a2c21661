/*
 * Keeps an in-memory address book in a StateFlow and loads it by fetching the shipping and billing
 * address lists in parallel, dropping entries hidden from the book. Create, update and delete call
 * the address controller and then refetch through resolveAddress(DataSource.Success), so state
 * follows the server. That refetch is wrapped in catchSuspendIgnoring, and the mutation's own
 * result is what returns to the caller. Create and update can also save a second copy of the input
 * with its shipping and billing flags flipped, in parallel with the main request.
 */
package com.pelnevan.customer.common.data.address

import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.address.AddressList
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.gartetra.asw.consumer2.network.network.controller.AddressController
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.withFailure
import com.pelnevan.customer.common.entities.address.AddressBook
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AddressBookRepository(
    private val apiManager: ApiManager,
) {
    /**
     * Starts Empty. fetch replaces it with success(book), or with the current value passed through
     * withFailure when loading throws.
     */
    private val mutableState = MutableStateFlow<UiState<AddressBook>>(UiState.Empty)
    val state: StateFlow<UiState<AddressBook>> = mutableState.asStateFlow()

    private val controller: AddressController
        get() = apiManager.addressController

    private val currentAddress: AddressBook?
        get() = mutableState.value.dataValue()

    /**
     * Both requests share one coroutineScope, so if either throws, the other is cancelled. The
     * error then reaches onError, which records it in state and rethrows it to the caller.
     */
    suspend fun fetch(): AddressBook =
        catchSuspend(
            block = {
                coroutineScope {
                    val shippingDeferred =
                        async {
                            controller
                                .getShippingAddresses()
                                .toVisibleAddresses()
                        }
                    val billingDeferred =
                        async {
                            controller
                                .getBillingAddresses()
                                .toVisibleAddresses()
                        }

                    val shippingAddresses = shippingDeferred.await()
                    val billingAddresses = billingDeferred.await()
                    val addressBook =
                        AddressBook(
                            shippingAddresses = shippingAddresses,
                            billingAddresses = billingAddresses,
                        )

                    mutableState.emit(success(addressBook))
                    addressBook
                }
            },
            onError = {
                mutableState.emit(mutableState.value.withFailure(it))
                throw it
            },
        )

    suspend fun resolveAddress(source: DataSource): AddressBook? =
        when (source) {
            // Idle fetches only when nothing is cached. Loading never starts another fetch and may
            // return null. Success and Failure always refetch.
            DataSource.Idle -> currentAddress ?: fetch()
            DataSource.Loading -> currentAddress
            DataSource.Success -> fetch()
            DataSource.Failure -> fetch()
        }

    suspend fun createAddress(userInput: Map<String, Any>): Address? =
        coroutineScope {
            val savedAddressDeferred =
                async {
                    controller
                        .addAddress(userInput)
                }
            val alternateResponseDeferred =
                async {
                    userInput.saveAlternateAddressIfRequested()
                }

            // The main save is awaited first. If it throws or yields null, the error leaves the
            // scope, which cancels the alternate save still running.
            val savedAddress = savedAddressDeferred.await().unwrapOrThrow().requireNonNullOrThrow()
            alternateResponseDeferred.await()
            // Refreshes the cached book so the new address appears in state.
            catchSuspendIgnoring { resolveAddress(DataSource.Success) }
            savedAddress
        }

    suspend fun updateAddress(
        addressId: String,
        userInput: Map<String, Any>,
    ) {
        coroutineScope {
            val updateResponseDeferred =
                async {
                    controller
                        .updateAddress(userInput, addressId = addressId)
                }
            val alternateResponseDeferred =
                async {
                    userInput.saveAlternateAddressIfRequested()
                }

            // As in createAddress, a failed or null update response throws before the alternate
            // save or the refresh is awaited.
            updateResponseDeferred.await().unwrapOrThrow().requireNonNullOrThrow()
            alternateResponseDeferred.await()
            catchSuspendIgnoring { resolveAddress(DataSource.Success) }
        }
    }

    /**
     * Unlike update, a null body here is not treated as an error; only unwrapOrThrow can fail the
     * call.
     */
    suspend fun deleteAddress(addressId: String) {
        controller
            .deleteAddress(addressId = addressId)
            .unwrapOrThrow()
        catchSuspendIgnoring { resolveAddress(DataSource.Success) }
    }

    /**
     * A null body becomes an empty list. Addresses whose visibleInAddressBook is null or true are
     * kept; only an explicit false is dropped.
     */
    private fun ApiResponseWrapper<AddressList>.toVisibleAddresses(): List<Address> =
        unwrapOrThrow()
            ?.addresses
            .orEmpty()
            .filter { it.visibleInAddressBook != false }

    // When requested, saves a second address with the shipping/billing flags flipped.
    private suspend fun Map<String, Any>.saveAlternateAddressIfRequested(): Address? {
        // A missing or non-Boolean flag means no alternate is saved.
        val shouldAlternate = this["alternativeAddress"] as? Boolean ?: return null
        if (!shouldAlternate) return null

        val alternateInput = toMutableMap()
        // Example: {shippingAddress=true} becomes {billingAddress=true}. If both flags are true,
        // both are removed. The alternativeAddress key stays in the copy.
        listOf("shippingAddress", "billingAddress").forEach { key ->
            if (alternateInput.containsKey(key) && alternateInput[key] == true) {
                alternateInput.remove(key)
            } else {
                alternateInput[key] = true
            }
        }

        return controller
            .addAddress(alternateInput)
            .unwrapOrThrow()
    }

    companion object
}
