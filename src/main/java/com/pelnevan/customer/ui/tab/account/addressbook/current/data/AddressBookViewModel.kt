/*
 * Backs the address-book screen with one StateFlow of AddressBookUIState that mirrors the
 * repository's address state. UI actions go through dispatch, and each runs in its own
 * viewModelScope coroutine. On creation it asks the repository to load and starts a collector that
 * copies every repository update into addressBook. Deleting tracks its own Loading, Empty or
 * failure status and then asks for a reload.
 */
package com.pelnevan.customer.ui.tab.account.addressbook.current.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gartetra.asw.consumer2.network.model.address.Address
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchSuspendIgnoring

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class AddressBookViewModel(private val addressBookRepository: AddressBookRepository) :
    ViewModel() {
    private val mutableState: MutableStateFlow<AddressBookUIState> =
        MutableStateFlow(AddressBookUIState())
    internal val state: StateFlow<AddressBookUIState> = mutableState.asStateFlow()

    init {
        // The load runs in its own coroutine, so its data reaches the state only through the
        // collector started next.
        dispatch(AddressBookAction.CloseBook)
        viewModelScope.launchSafe {
            collectAddressUpdates()
        }
    }

    private suspend fun collectAddressUpdates() {
        addressBookRepository.state
            .onEach {
                val data =
                    it.mapError { it.copy(presentation = UIError.Presentation.Screen) }
                emitUpdate { copy(addressBook = data) }
            }.collect()
    }

    /**
     * Sets deleteAddress to Loading, deletes, resets it to Empty and dispatches CloseBook to
     * reload. A thrown error leaves the failure in deleteAddress instead.
     */
    private suspend fun deleteAddress(address: Address) {
        // An address with a null id is skipped, with no request and no state change.
        address.id?.let { addressId ->
            catchSuspend(
                block = {
                    emitUpdate { copy(deleteAddress = UiState.Loading<Unit>()) }
                    addressBookRepository.deleteAddress(addressId = addressId)
                    emitUpdate { copy(deleteAddress = UiState.Empty) }
                    dispatch(AddressBookAction.CloseBook)
                },
                onError = {
                    emitUpdate { copy(deleteAddress = it.failure<Unit>()) }
                }
            )
        }
    }

    internal fun dispatch(action: AddressBookAction) {
        viewModelScope.launchSafe {
            when (action) {
                // Refresh only flips isInEditMode and does not reload.
                AddressBookAction.Refresh -> toggleEditMode()
                is AddressBookAction.DeleteAddress -> deleteAddress(action.address)
                // AddAddress requests nothing from the repository and only resets local state.
                AddressBookAction.AddAddress -> resetAddressBook()
                AddressBookAction.CloseBook -> getAddressBook()
            }
        }
    }

    private suspend fun getAddressBook() {
        // Nothing is stored here, because results arrive through the repository state collected in
        // init.
        catchSuspendIgnoring {
            addressBookRepository.resolveAddress(DataSource.Success)
        }
    }

    private fun toggleEditMode() {
        mutableState.update {
            it.copy(
                isInEditMode = !it.isInEditMode
            )
        }
    }

    private fun resetAddressBook() {
        mutableState.update {
            it.copy(
                addressBook = it.addressBook.nonNullSuccess(),
                deleteAddress = UiState.Empty
            )
        }
    }

    /**
     * Reads value and emits in two steps, unlike update, so the transform works on the snapshot
     * taken at the call.
     */
    private suspend fun emitUpdate(update: suspend AddressBookUIState.() -> AddressBookUIState) {
        mutableState.emit(mutableState.value.update())
    }
}
