/*
 * Drives a screen that creates or edits an address-book entry through a form loaded by
 * FormUseCase. The address type picks the form id, and two collectors started in init merge the
 * use case's form state and its progress or error state into one NewAddressUiState flow. When an
 * address id is given, the first form state triggers a prefill from the stored address. UI events
 * reach dispatch, which hands each one to launchSafe on viewModelScope. Saving validates the
 * current step, drops null values, updates or creates the address, and emits Close on success;
 * failures are written into the state instead of being thrown.
 */
package com.pelnevan.customer.ui.tab.account.addressbook.create.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.withFailure
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ext.updateState
import com.pelnevan.customer.common.ui.forms.FormUseCase
import com.pelnevan.customer.common.ui.forms.action.FormAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * addressType must be 0 or 1, or construction throws at formId; a non-null addressId means an
 * existing address is being edited.
 */
class NewAddressViewModel(
    addressType: Int,
    private val addressId: String?,
    formRepository: FormRepository,
    private val addressBookRepository: AddressBookRepository
) : ViewModel() {

    /**
     * isEditingAddress is set once, from whether addressId was given, and never changes
     * afterwards.
     */
    private val _uiState = MutableStateFlow(
        NewAddressUiState(
            addressType = addressType,
            isEditingAddress = addressId != null
        )
    )
    val state = _uiState.asStateFlow()

    /**
     * With no replay, Close is dropped if nothing is collecting eventFlow when it is
     * emitted.
     */
    private val events = MutableSharedFlow<NewAddressEffect>()
    val eventFlow = events.asSharedFlow()

    /**
     * For example, addressType 1 selects the billing form id, while 2 makes error() throw
     * IllegalStateException before formUseCase is built.
     */
    private val formId = when(addressType) {
        0 -> "app-my-address-shipping-form"
        1 -> "app-my-address-billing-form"
        else -> error("invalid addressType: $addressType")
    }
    /**
     * Properties initialize in declaration order, so formId is ready here and formUseCase exists
     * before the init block starts collecting from it.
     */
    private val formUseCase =
        FormUseCase(formId, viewModelScope, formRepository)

    init {
        collectFormUseCaseStates()
    }

    private fun collectFormUseCaseStates() {
        viewModelScope.launch {
            formUseCase.formState.collect { newFormState ->
                val isFirstLoad = _uiState.value.formUIState.valueOrNull() == null
                _uiState.updateState {
                    it.copy(formUIState = success(newFormState))
                }
                if (isFirstLoad && addressId != null) {
                    // The prefill runs in its own coroutine so the form-state collector is not
                    // held up while the repository call runs.
                    viewModelScope.launchSafe {
                        fillFromExistingAddress(addressId)
                    }
                }
            }
        }

        viewModelScope.launch {
            formUseCase.uiState.collect { formUseCaseUiState ->
                val error = formUseCaseUiState.error
                // An error outranks progress; when there is neither, formUIState is kept as it is,
                // so the value stored by the other collector survives.
                _uiState.updateState {
                    it.copy(
                        formUIState = when {
                            error != null -> {
                                // If the error carries no exception, AppException.Unknown stands
                                // in, so an error is never dropped.
                                it.formUIState.withFailure(error.exception ?: AppException.Unknown())
                            }
                            formUseCaseUiState.isInProgress -> it.formUIState.toLoading()
                            else -> it.formUIState
                        }
                    )
                }
            }
        }
    }

    fun dispatch(action: NewAddressEvent) {
        viewModelScope.launchSafe {
            when(action) {
                is NewAddressEvent.ExecuteFormAction -> {
                    sendFormAction(action.formAction)
                }
                is NewAddressEvent.RestoreAddress -> {
                    attachLifecycle(action.savedStateHandle)
                }
                NewAddressEvent.Cancel -> {
                    saveAddress()
                }
                NewAddressEvent.Reset -> {
                    dismissErrors()
                }
            }
        }
    }

    private fun attachLifecycle(lifecycleOwner: SavedStateHandle) {
        formUseCase.restoreAddress(lifecycleOwner)
    }

    private fun sendFormAction(action: FormAction) {
        formUseCase.handleAction(action)
    }

    /**
     * The use case is cleared only when it holds an error, and addressUpdate returns to Empty, so
     * the failure of an earlier save stops showing.
     */
    private suspend fun dismissErrors() {
        if (formUseCase.uiState.value.error != null) formUseCase.clearUiState()
        _uiState.updateState {
            it.copy(formUIState = it.formUIState.nonNullSuccess(), addressUpdate = UiState.Empty)
        }
    }

    /**
     * A null address list or an unknown id makes requireNonNullOrThrow throw, and onError then
     * replaces formUIState with a screen-level failure.
     */
    private suspend fun fillFromExistingAddress(id: String) = catchSuspend(
        block = {
            val addresses = addressBookRepository.resolveAddress(DataSource.Idle)
            val address = addresses?.findAddressById(id).requireNonNullOrThrow()
            formUseCase.setPrefill(address)
        },
        onError = { error ->
            _uiState.updateState {
                it.copy(formUIState = error.failure(presentation = UIError.Presentation.Screen))
            }
        }
    )

    /**
     * showProgress is false here because addressUpdate carries this save's Loading state; a null
     * validation result throws and is stored by onError.
     */
    private suspend fun saveAddress() = catchSuspend(
        block = {
            _uiState.updateState { it.copy(addressUpdate = UiState.Loading()) }
            val address = formUseCase.validateCurrentStep(showProgress = false) { parameters, dtoMap ->
                // Carries the alternativeAddress flag from the form parameters into the request map
                if(parameters.containsKey("alternativeAddress")) {
                    // The copy is edited rather than dtoMap itself; a null alternativeAddress
                    // parameter is written as false.
                    dtoMap.toMutableMap().apply {
                        this["alternativeAddress"] = parameters["alternativeAddress"] ?: false
                    }
                }else dtoMap
            }.requireNonNullOrThrow().withoutNulls()
            if(_uiState.value.isEditingAddress && addressId != null) {
                addressBookRepository.updateAddress(addressId, address)
            } else {
                addressBookRepository.createAddress(address)
            }
            _uiState.updateState { it.copy(addressUpdate = UiState.unit()) }
            events.emit(NewAddressEffect.Close)
        },
        onError = { error ->
            _uiState.updateState {
                // Only addressUpdate carries the save failure; formUIState keeps its current
                // value.
                it.copy(addressUpdate = error.failure())
            }
        }
    )

    // The address book takes only present values.
    private fun Map<String, Any?>.withoutNulls(): Map<String, Any> =
        buildMap { this@withoutNulls.forEach { (key, value) -> if (value != null) put(key, value) } }

    companion object
}
