/*
 * Drives an e-gift card order edit screen: it loads an edit form and a product in parallel,
 * publishes them together as one UI state, and turns user actions into form updates or outgoing
 * events. State lives in one StateFlow whose data goes from Loading to either a success holding
 * the FormUIState and product or a screen-level failure. Form actions, validation and submit all
 * read the form state inside that success and write back into it. Messages, submitted values and
 * the Idle signal go out through a replaying SharedFlow. Loading starts in init and runs again on
 * each locale emission, which reapplies the constructor parameters each time.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard.update.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.forms.models.Form
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.domain.datatypes.UIEvent
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.form.FormName
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchError
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.applyFormRules
import com.pelnevan.customer.common.ui.forms.mapper.toFormSteps
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The parameters map prefills the form on every load, and when it is non-empty it also triggers
 * validation with errors shown.
 */
class EGiftCardUpdateViewModel(
    productCode: String,
    productName: String,
    private val parameters: Map<String, Any?>,
    private val formRepository: FormRepository,
    private val productsRepository: ProductsRepository,
    private val configRepository: ConfigRepository,
) : ViewModel() {
    private val mutableState = MutableStateFlow(
        value = EGiftCardUpdateState(
            productCode = productCode,
            productName = productName,
        )
    )
    val state = mutableState.asStateFlow()

    /**
     * With replay = 1, a collector that subscribes late still receives the most recent event.
     */
    private val events: MutableSharedFlow<UIEvent<EGiftCardUpdateEvent2>> = MutableSharedFlow(replay = 1)
    val eventsFlow: SharedFlow<UIEvent<EGiftCardUpdateEvent2>> = events.asSharedFlow()

    private var currentForm: Form? = null

    private suspend fun emitMessage(message: String) {
        events.emit(wrapEvent(EGiftCardUpdateEvent2.ShowInfo(message)))
    }

    /**
     * Does nothing until data holds a success, and always validates step index 0.
     */
    private suspend fun validateStep(shouldValidate: Boolean) {
        val updatedState = mutableState.value.data.dataValue()?.formUIState ?: return
        val updated = formRepository.validateStep(
            formUIState = updatedState,
            currentStepIndex = 0,
            showErrors = shouldValidate,
        )

        val data = mutableState.value.data.map {
            it.copy(formUIState = updated.formUIState)
        }
        mutableState.update {
            it.copy(
                data = data,
            )
        }
    }

    init {
        viewModelScope.launch {
            // Reload the form whenever the locale changes, cancelling a load still running
            configRepository.localeFlow.collectLatest { loadData() }
        }
    }

    /**
     * Resets asyncAction to Empty and rewrites data through nonNullSuccess, without calling any
     * repository.
     */
    private fun clearError() {
        mutableState.update {
            it.copy(
                data = it.data.nonNullSuccess(),
                asyncAction = UiState.Empty,
            )
        }
    }

    /**
     * Ignored until the load has succeeded. The onShowInfo callback is not a suspend function, so
     * it has to launch a coroutine before it can emit.
     */
    private suspend fun formAction(action: FormAction) {
        val state = mutableState.value.data.dataValue() ?: return
        val result = formRepository.handleFormAction(
            formUIState = state.formUIState,
            formAction = action,
            onShowInfo = { viewModelScope.launchSafe { emitMessage(it) } }
        )
        mutableState.update {
            it.copy(
                data = it.data.map { orderData ->
                    orderData.copy(
                        formUIState = result,
                    )
                }
            )
        }
    }

    /**
     * Before a successful load the parameters are null, so an empty map is emitted rather than
     * nothing.
     */
    suspend fun emitFormValues() {
        val params = mutableState.value.data.dataValue()?.formUIState?.parameters
        events.emit(wrapEvent(EGiftCardUpdateEvent2.UpdateEGiftCard(params.orEmpty())))
    }

    /**
     * Every dispatch runs in its own coroutine, so two quick actions can overlap, and the one that
     * updates state last wins.
     */
    fun dispatch(action: EGiftCardFormState) {
        viewModelScope.launchSafe {
            when (action) {
                is EGiftCardFormState.ExecuteFormAction -> formAction(action.formAction)
                EGiftCardFormState.SubmitFormAction -> emitFormValues()
                EGiftCardFormState.ClearFormAction -> clearError()
            }
        }
    }

    suspend fun loadData() = catchError<Unit>(
        block = {
            coroutineScope {
                // Loading replaces any earlier success or failure, so a reload triggered by a
                // locale change shows the loading state again.
                mutableState.update {
                    it.copy(
                        data = UiState.Loading()
                    )
                }

                // The form and the product are fetched concurrently. If either throws,
                // coroutineScope cancels the other and rethrows, and the exception reaches
                // onError.
                val form = async {
                    formRepository.getForm(
                        name = FormName.E_GIFT_CARD_ORDER_EDIT_FORM,
                        dataSource = DataSource.Success,
                    ).requireNonNullOrThrow()
                }
                val product = async {
                    productsRepository.getProduct(mutableState.value.productCode)
                }

                val formData = form.await()
                // Rules are applied to the form model before it is converted into UI steps, so the
                // steps reflect them.
                formData.applyFormRules()
                currentForm = formData

                mutableState.update {
                    // Starts from the constructor parameters rather than from earlier edits, so a
                    // reload discards any values typed since the last load.
                    val paramsForm = FormUIState(
                        steps = formData.steps.toFormSteps(),
                        parameters = parameters,
                    )
                    it.copy(
                        data = EGiftCardUpdateData(
                            formUIState = paramsForm,
                            product = product.await().requireNonNullOrThrow()
                        ).let { success(it) },
                    )
                }
                // Runs only after the success state is published, because validateStep returns
                // early without it. A blank form skips this step and so shows no errors at first.
                if (parameters.isNotEmpty()) validateStep(shouldValidate = true)
            }
        },
        onError = { error ->
            mutableState.update {
                // The failure is shown at screen level, and its handler emits Idle for the screen
                // to react to.
                it.copy(
                    data = error.failure(
                        presentation = UIError.Presentation.Screen,
                        handler = {
                            viewModelScope.launchSafe { events.emit(wrapEvent(EGiftCardUpdateEvent2.Idle)) }
                        }
                    )
                )
            }
        }
    )
}
