/*
 * Drives an e-gift card form screen that loads a form and a product, lets the user edit and
 * validate the form, and sends the result to the cart. Screen content lives in the data part of
 * one state flow and in-progress cart operations in a separate asyncAction part, so an operation
 * failure leaves the loaded form on screen. One-off signals such as info messages and dismissal go
 * through a separate event flow. The UI calls dispatch, which launches the matching suspend method
 * in viewModelScope, and loadData must have succeeded before form actions, validation or adding do
 * anything.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard.update.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gartetra.asw.consumer2.forms.models.Form
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.domain.datatypes.UIEvent
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.form.FormName
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspend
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
import kotlinx.coroutines.flow.update

class EGiftCardCartUpdateViewModel(
    private val formRepository: FormRepository,
    private val productsRepository: ProductsRepository,
    private val configRepository: ConfigRepository,
    private val cartRepository: CartRepository,
) : ViewModel() {

    /**
     * Starts from the default EGiftCardCartUpdateState; data goes Loading, then success or failure
     * in loadData, while asyncAction tracks addEGiftCard and removeEntry separately.
     */
    private val mutableState: MutableStateFlow<EGiftCardCartUpdateState> =
        MutableStateFlow(EGiftCardCartUpdateState())
    val state = mutableState.asStateFlow()

    /**
     * With replay = 1 the latest event is re-delivered to each new collector, so a screen that
     * subscribes after a Dismissed or ShowInfo was emitted still receives it.
     */
    private val mutableEvents: MutableSharedFlow<UIEvent<EGiftCardUpdateEvent>> = MutableSharedFlow(replay = 1)
    val events: SharedFlow<UIEvent<EGiftCardUpdateEvent>> = mutableEvents.asSharedFlow()

    private var form: Form? = null

    /**
     * Runs after a successful add and for ConfirmAction; it sets asyncAction back to Empty so no
     * loading or error from the last operation stays visible.
     */
    private fun resetState() {
        form = null
        mutableState.update { current ->
            current.copy(
                data = current.data.nonNullSuccess(),
                asyncAction = UiState.Empty,
            )
        }
    }

    /**
     * Does nothing until data holds a loaded value. Step index 0 is always passed, so the form is
     * validated as a single step.
     */
    suspend fun validateStep(showErrors: Boolean) {
        mutableState.value.data.dataValue()?.formUIState?.let { formUIState ->
            val result = formRepository.validateStep(
                formUIState = formUIState,
                currentStepIndex = 0,
                showErrors = showErrors,
            )
            // The state is read again after validation has suspended, so the validated formUIState
            // is applied to whatever data holds at that moment.
            val data = mutableState.value.data.map { it.copy(formUIState = result.formUIState) }
            mutableState.update { current ->
                current.copy(
                    data = data,
                )
            }
        }
    }

    suspend fun emitMessage(message: String) {
        mutableEvents.emit(
            wrapEvent(
                event = EGiftCardUpdateEvent.ShowInfo(message = message),
            ),
        )
    }

    /**
     * Ignored while data has no value, for example during loading or after a load failure.
     */
    suspend fun formAction(action: FormAction) {
        mutableState.value.data.dataValue()?.let { current ->
            val formUIState = formRepository.handleFormAction(
                formUIState = current.formUIState,
                formAction = action,
                onShowInfo = { labelCode ->
                    viewModelScope.launchSafe {
                        // The onShowInfo callback starts a coroutine to emit, so the callback
                        // itself never has to suspend.
                        emitMessage(message = labelCode)
                    }
                },
            )
            // The new formUIState is applied inside update to the data current at write time,
            // leaving the product and the rest of the state as they are.
            mutableState.update {
                it.copy(
                    data = it.data.map { current ->
                        current.copy(formUIState = formUIState)
                    },
                )
            }
        }
    }

    /**
     * Sets asyncAction to Loading, validates, and sends the DTO map to the cart. If data has no
     * value or validation gives no dtoMap, requireNonNullOrThrow throws and onError puts the
     * failure in asyncAction. The loaded form stays in data.
     */
    suspend fun addEGiftCard() {
        catchSuspend(
            block = {
                mutableState.update { current -> current.copy(asyncAction = UiState.Loading()) }

                val formState = mutableState.value.data.dataValue().requireNonNullOrThrow()
                val result = formRepository.validateStep(
                    formUIState = formState.formUIState,
                    currentStepIndex = 0,
                )
                val dto = result.dtoMap.requireNonNullOrThrow()
                cartRepository.addToCart(dto)

                resetState()
                viewModelScope.launchSafe {
                    // Emitted only after resetState, so collectors see asyncAction cleared before
                    // the dismiss event arrives.
                    mutableEvents.emit(
                        wrapEvent(EGiftCardUpdateEvent.Dismissed),
                    )
                }
            },
            onError = { error ->
                mutableState.update { current -> current.copy(asyncAction = error.failure()) }
            },
        )
    }

    /**
     * Replaces data with Loading, then builds a success from the fetched form and product. The
     * caller's formParameters become the FormUIState parameters.
     */
    suspend fun loadData(productCode: String, code: String, formParameters: Map<String, Any?>) {
        catchSuspend(
            block = {
                coroutineScope {
                    mutableState.update { current -> current.copy(data = UiState.Loading()) }

                    // The form and the product are fetched at the same time inside coroutineScope.
                    // If either call throws, the sibling is cancelled and the exception reaches
                    // catchSuspend.
                    val formDeferred = async {
                        formRepository.getForm(
                            FormName.E_GIFT_CARDS,
                            DataSource.Success,
                        )
                    }
                    val productDeferred = async { productsRepository.getProduct(productCode) }
                    // A null form or product throws here, so the screen never gets a half-built
                    // success.
                    val result = formDeferred.await().requireNonNullOrThrow()
                    val product = productDeferred.await().requireNonNullOrThrow()

                    // Form rules are applied before the steps are mapped, so the steps shown
                    // already reflect them.
                    result.applyFormRules()

                    form = result
                    mutableState.update { current ->
                        val formUIState = FormUIState(
                            steps = result.steps.toFormSteps(),
                            parameters = formParameters,
                        )
                        current.copy(
                            data = EGiftCardCartUpdateData(
                                formUIState = formUIState,
                                product = product,
                            ).let { success(it) },
                        )
                    }
                    // Validate the form when it starts with pre-filled parameters
                    if (formParameters.isNotEmpty()) {
                        // Example: a non-empty formParameters such as one pre-filled field
                        // triggers validation with showErrors = true right after the success is
                        // set, so errors in the pre-filled values show at once. An empty map skips
                        // it.
                        validateStep(
                            showErrors = true,
                        )
                    }
                }
            },
            onError = { error ->
                mutableState.update { current ->
                    current.copy(
                        data = error.failure(
                            presentation = UIError.Presentation.Screen,
                            handler = {
                                viewModelScope.launchSafe {
                                    // A load failure becomes a screen-level error; its handler
                                    // emits Dismissed, so acting on the error closes the screen.
                                    mutableEvents.emit(
                                        wrapEvent(EGiftCardUpdateEvent.Dismissed),
                                    )
                                }
                            },
                        ),
                    )
                }
            },
        )
    }

    /**
     * Sets asyncAction to Loading while the cart call runs. A failure is stored in asyncAction and
     * the loaded data is left alone.
     */
    suspend fun removeEntry(orderEntry: OrderEntry) {
        catchSuspend(
            block = {
                mutableState.update { current -> current.copy(asyncAction = UiState.Loading()) }

                cartRepository.updateEntry(
                    orderEntry,
                    0,
                    ListId.Cart,
                )
                dispatch(action = EGiftCardUpdateAction.CancelAction)
            },
            onError = { error ->
                mutableState.update { current -> current.copy(asyncAction = error.failure()) }
            },
        )
    }

    /**
     * Non-suspending entry point for the UI. Each call launches its own coroutine, so separate
     * dispatches are not run in sequence and can overlap.
     */
    fun dispatch(action: EGiftCardUpdateAction) {
        viewModelScope.launchSafe {
            when (action) {
                EGiftCardUpdateAction.ConfirmAction -> resetState()
                EGiftCardUpdateAction.CancelAction -> addEGiftCard()
                is EGiftCardUpdateAction.ExecuteFormAction -> formAction(
                    action = action.formAction,
                )

                is EGiftCardUpdateAction.RemoveEGiftCard -> removeEntry(
                    orderEntry = action.orderEntry,
                )
            }
        }
    }

}
