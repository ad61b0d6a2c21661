package com.pelnevan.customer.ui.tab.account.addressbook.create.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.h0
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.asSuccess
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.withFailure
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchError
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ext.updateState
import com.pelnevan.customer.common.ui.forms.FormUseCase
import com.pelnevan.customer.common.ui.forms.action.FormAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NewAddressViewModel(
    addressType: Int,
    private val addressId: String?,
    formRepository: FormRepository,
    private val addressBookRepository: AddressBookRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        NewAddressUiState(
            addressType = addressType,
            isEditing = addressId != null
        )
    )
    val state = _uiState.asStateFlow()

    /**
     * With no replay, AddressSaved is dropped if nothing is collecting eventFlow when it is
     * emitted.
     */
    private val events = MutableSharedFlow<NewAddressEffect>()
    val eventFlow = events.asSharedFlow()

    /**
     * Only addressType 0 and 1 are accepted; any other value throws while the view model is being
     * constructed.
     */
    private val formId = when(addressType) {
        0 -> "app-my-address-shipping-form"
        1 -> "app-my-address-billing-form"
        else -> error("invalid addressType: $addressType")
    }
    private val formUseCase =
        FormUseCase(formId, viewModelScope, formRepository)

    init {
        collectFormUseCaseStates()
    }

    private fun collectFormUseCaseStates() {
        viewModelScope.launch {
            formUseCase.formState.collect { newFormState ->
                val isFirstLoad = _uiState.value.formState.valueOrNull() == null
                _uiState.updateState {
                    it.copy(formState = newFormState.asSuccess())
                }
                if (isFirstLoad && addressId != null) {
                    // Runs in its own coroutine so the form-state collector keeps running while
                    // the existing address is fetched.
                    viewModelScope.launchSafe {
                        fillFromExistingAddress(addressId)
                    }
                }
            }
        }

        viewModelScope.launch {
            formUseCase.uiState.collect { formUseCaseUiState ->
                val error = formUseCaseUiState.error
                _uiState.updateState {
                    it.copy(
                        formState = when {
                            error != null -> {
                                // If error.or() yields null, AppException.Unknown stands in, so an
                                // error is never dropped.
                                it.formState.withFailure(error.or() ?: AppException.Unknown())
                            }
                            // Loading keeps the current form data rather than replacing it.
                            formUseCaseUiState.hasLoadingMore() -> it.formState.toLoading()
                            else -> it.formState
                        }
                    )
                }
            }
        }
    }

    fun dispatch(action: NewAddressEvent) {
        // Each action runs in its own coroutine, so a slow save does not hold back later actions.
        viewModelScope.launchSafe {
            when(action) {
                is NewAddressEvent.DigitalLoyaltyEnrollmentForm -> {
                    sendFormAction(action.formAction)
                }
                is NewAddressEvent.LoadNextPage -> {
                    attachLifecycle(action.owner)
                }
                NewAddressEvent.BannerClicked -> {
                    saveAddress()
                }
                NewAddressEvent.ClearFilters -> {
                    dismissErrors()
                }
            }
        }
    }

    private fun attachLifecycle(lifecycleOwner: h0) {
        formUseCase.restoreAddress(lifecycleOwner)
    }

    private fun sendFormAction(action: FormAction) {
        formUseCase.handleAction(action)
    }

    private suspend fun dismissErrors() {
        // The form use case's error is cleared only when one is set; saveState is always reset to
        // Empty.
        if (formUseCase.uiState.value.error != null) formUseCase.clearUiState()
        _uiState.updateState {
            it.copy(formState = it.formState.nonNullSuccess(), saveState = UiState.Empty)
        }
    }

    private suspend fun fillFromExistingAddress(id: String) = catchError(
        action = {
            val addresses = addressBookRepository.resolveAddress(DataSource.Idle)
            val address = addresses?.findAddressById(id).requireNonNullOrThrow()
            formUseCase.setPrefill(address)
        },
        onError = { error ->
            _uiState.updateState {
                // A prefill failure replaces the form with a screen-level error, since editing
                // cannot continue without the stored address.
                it.copy(formState = error.failure(presentation = UIError.Presentation.Screen))
            }
        }
    )

    private suspend fun saveAddress() = catchError(
        action = {
            _uiState.updateState { it.copy(saveState = UiState.Loading()) }
            val address = formUseCase.validateCurrentStep(isLoading = false) { parameters, dtoMap ->
                // Carries the alternativeAddress flag from the form parameters into the request map
                if(parameters.containsKey("alternativeAddress")) {
                    // The copy leaves dtoMap untouched, and a key present with a null value is
                    // sent as false.
                    dtoMap.toMutableMap().apply {
                        this["alternativeAddress"] = parameters["alternativeAddress"] ?: false
                    }
                }else dtoMap
            }.requireNonNullOrThrow()
            if(_uiState.value.isEditing && addressId != null) {
                addressBookRepository.updateAddress(addressId, address)
            } else {
                addressBookRepository.createAddress(address)
            }
            _uiState.updateState { it.copy(saveState = UiState.DataSuccessEmpty.create()) }
            events.emit(NewAddressEffect.AddressSaved)
        },
        onError = { error ->
            _uiState.updateState {
                // A save failure goes only into saveState, so the entered form data stays on
                // screen.
                it.copy(saveState = error.failure())
            }
        }
    )

    companion object
}
