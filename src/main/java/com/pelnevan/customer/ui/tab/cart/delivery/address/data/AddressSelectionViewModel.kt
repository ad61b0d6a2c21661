/*
 * Lets the user pick an address of one type for the cart and shows the choice as a single state
 * flow. The strategy chosen from the address type decides which address book entries are listed,
 * which id counts as selected in the cart, and how a chosen id is written back. On creation, the
 * address book is resolved and then the cart and address book flows are merged into the state.
 * Select and clear actions come in through dispatch. A failed selection is put in addressSelection
 * rather than in the address list.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.address.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.address.Address
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.withFailure
import com.pelnevan.customer.common.entities.address.AddressType
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.toUiErrorModel
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddressSelectionViewModel(
    addressType: AddressType,
    private val cartRepository: CartRepository,
    private val addressBookRepository: AddressBookRepository,
) : ViewModel() {

    /**
     * The only writable copy of the screen state. The UI observes the read-only view below, so
     * every change goes through _state.update.
     */
    private val _state = MutableStateFlow(AddressSelectionUIState())
    val state: StateFlow<AddressSelectionUIState> = _state.asStateFlow()

    /**
     * This when is an expression with no else branch, so each AddressType needs its own branch
     * here.
     */
    private val addressStrategy = when (addressType) {
        AddressType.Delivery -> DeliveryAddressStrategy(cartRepository)
        AddressType.Fallback -> FallbackAddressStrategy(cartRepository)
        AddressType.Billing -> BillingAddressStrategy(cartRepository)
    }

    /**
     * getAddressBook ends in a collect, so this coroutine keeps updating the state for as long as
     * viewModelScope is active.
     */
    init {
        viewModelScope.launch {
            getAddressBook()
        }
    }

    /**
     * Each action runs in its own coroutine in viewModelScope.
     */
    fun dispatch(action: AddressSelectionAction) {
        viewModelScope.launchSafe {
            when (action) {
                is AddressSelectionAction.SelectAddress -> selectAddress(action.address)
                AddressSelectionAction.ClearSelection -> clearSelection()
            }
        }
    }

    /**
     * Only clears the reported selection result. selectedAddressId is left as it is.
     */
    private fun clearSelection() {
        _state.update { current ->
            current.copy(
                addresses = current.addresses.nonNullSuccess(),
                addressSelection = UiState.Empty,
            )
        }
    }

    private suspend fun getAddressBook() {
        _state.update {
            it.copy(addresses = it.addresses.toLoading())
        }
        // An error from resolving is not handled here. Address book errors reach the state through
        // addressBookRepository.state in the combine below.
        catchSuspendIgnoring {
            addressBookRepository.resolveAddress(DataSource.Idle)
        }
        // Runs again each time either the cart or the address book emits.
        combine(
            cartRepository.cartState,
            addressBookRepository.state,
        ) { cartState, addressBookState ->
            Pair(cartState, addressBookState)
        }.collect { (cartState, addressBookState) ->
            _state.update { state ->
                val cartError = cartState.errorOrNull()?.toUiErrorModel()
                // A cart error takes precedence over the address book state
                val addressUiState = when {
                    cartError != null -> state.addresses.withFailure(
                        cartError.exception ?: AppException.Unknown(),
                        UIError.Presentation.Screen,
                    )
                    addressBookState is UiState.Error -> state.addresses.withFailure(
                        addressBookState.error.exception,
                        UIError.Presentation.Screen,
                    )
                    // Checked only after both errors. For example, a loading cart with address
                    // book Data shows loading.
                    cartState.isLoading || addressBookState.isLoading -> state.addresses.toLoading()
                    addressBookState is UiState.Data -> success(addressStrategy.getAddresses(addressBookState.value))
                    else -> UiState.Empty
                }
                // selectedAddressId is worked out from the cart on every emission, so it follows
                // the cart's data after the value set in selectAddress.
                state.copy(
                    addresses = addressUiState,
                    selectedAddressId = addressStrategy.getAddressId(cartState.dataValue()),
                )
            }
        }
    }

    private suspend fun selectAddress(address: Address) {
        // An address without an id is ignored and leaves the state unchanged.
        val addressId = address.id ?: return
        catchSuspend<Unit>(
            block = {
                _state.update {
                    it.copy(addresses = it.addresses.toLoading())
                }
                addressStrategy.setAddress(addressId)
                catchSuspendIgnoring {
                    // Fetching the cart again makes cartState emit the new address. A failure here
                    // does not count as a failed selection.
                    cartRepository.fetchCart(DataSource.Success)
                }
                _state.update {
                    // Set directly so the choice shows before the combine recomputes it.
                    it.copy(selectedAddressId = addressId)
                }
            },
            onError = { error ->
                _state.update {
                    // An error from setAddress is stored in addressSelection, and the list is
                    // taken out of its loading state.
                    it.copy(
                        addresses = it.addresses.nonNullSuccess(),
                        addressSelection = error.failure(),
                    )
                }
            },
        )
    }

}
