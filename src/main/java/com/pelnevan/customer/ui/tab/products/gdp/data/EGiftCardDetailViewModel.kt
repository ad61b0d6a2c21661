/*
 * Drives an e-gift card detail screen: on each locale emission it loads a form definition and the
 * product concurrently, then combines them into screen data held in one state flow. One-shot
 * effects go out through a shared flow that replays its latest event. UI actions enter through
 * dispatch, which runs each one in its own coroutine. Form actions are passed to the form
 * repository, and the form state it returns replaces the stored one. Adding to cart sends the
 * current form parameters plus the product code, and reports progress in a separate addToCart
 * field, so the loaded screen data stays in place.
 */
package com.pelnevan.customer.ui.tab.products.gdp.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * productCode and productName only seed the initial state; later reads of the code, as in
 * loadData, go through state.
 */
class EGiftCardDetailViewModel(
    productCode: String,
    productName: String,
    private val formRepository: FormRepository,
    private val productsRepository: ProductsRepository,
    private val configRepository: ConfigRepository,
    private val cartRepository: CartRepository,
) : ViewModel() {

    /**
     * All writes use update, so coroutines started by dispatch, the locale collector and retries
     * cannot overwrite each other's changes to different fields.
     */
    private val state = MutableStateFlow(
        EGiftCardDetailState(
            productCode = productCode,
            productName = productName,
        )
    )
    val uiState = state.asStateFlow()

    /**
     * With replay = 1, a collector that subscribes after an emission still receives the most
     * recent effect.
     */
    private val events = MutableSharedFlow<UIEvent<EGiftCardDetailEffect>>(replay = 1)
    val eventFlow = events.asSharedFlow()

    init {
        viewModelScope.launch {
            configRepository.localeFlow.collectLatest {
                // Each locale emission starts a new load and cancels the one still running, so
                // only data for the latest locale reaches the state.
                loadData()
            }
        }
    }

    private suspend fun loadData() {
        catchError<Unit>(
            block = {
                coroutineScope {
                    // Loading is set on the first load, on every locale change and on every retry,
                    // so each of them shows progress.
                    state.update { it.copy(data = UiState.Loading()) }

                    // The form and product requests run in parallel inside coroutineScope; if
                    // either fails, the other is cancelled and the exception reaches onError.
                    val asyncForm = async {
                        formRepository.getForm(FormName.E_GIFT_CARDS, DataSource.Success).requireNonNullOrThrow()
                    }
                    val asyncProduct = async { productsRepository.getProduct(state.value.productCode) }

                    val form = asyncForm.await()
                    // The rules run before the steps are mapped, so FormUIState is built from the
                    // form as applyFormRules leaves it.
                    form.applyFormRules()

                    state.update {
                        val item = EGiftCardDetailData(
                            formUIState = FormUIState(steps = form.steps.toFormSteps()),
                            product = asyncProduct.await()
                        )
                        it.copy(data = success(item))
                    }
                }
            },
            onError = { error ->
                state.update {
                    // The retry callback launches loadData directly on viewModelScope, outside the
                    // locale collector, so a later locale emission does not cancel a retry already
                    // running.
                    it.copy(data = error.failure(presentation = UIError.Presentation.Screen) {
                        viewModelScope.launchSafe { loadData() }
                    })
                }
            }
        )
    }

    /**
     * Called through a new coroutine from the form repository's onShowInfo callback.
     */
    private suspend fun emitMessage(message: String) {
        events.emit(wrapEvent(EGiftCardDetailEffect.ShowInfo(message)))
    }

    private suspend fun emitFormValues() {
        events.emit(wrapEvent(EGiftCardDetailEffect.UpdateEGiftCard(getFormValues())))
    }

    fun getFormValues(): MutableMap<String, Any?> {
        // This throws until a load has succeeded. addToCart calls it inside catchError, so the
        // failure becomes an add-to-cart error.
        val item = uiState.value.data.dataValue().requireNonNullOrThrow()
        val formUrlEncoded = item.formUIState.requireNonNullOrThrow().parameters
        val product = item.product
        return formUrlEncoded.toMutableMap().apply {
            // For example, with selectAmount "50" and amount "75", selectAmount is sent as "".
            // When both keys are absent, null equals null and nothing changes.
            if (this["selectAmount"] != this["amount"]) {
                this["selectAmount"] = ""
            }
            // A product with a null code is sent as an empty string.
            this["product"] = (product.code ?: "")
        }
    }

    private fun clearErrors() {
        // Resetting addToCart to Empty dismisses an add-to-cart failure or progress indicator.
        state.update { it.copy(data = it.data.nonNullSuccess(), addToCart = UiState.Empty) }
    }

    private suspend fun handleFormAction(action: FormAction) {
        // If no data has loaded yet, dataValue is null and the action is dropped without calling
        // the repository.
        state.value.data.dataValue()?.let { uiItem ->
            val newFormState = formRepository.handleFormAction(uiItem.formUIState, action, onShowInfo = {
                viewModelScope.launchSafe { emitMessage(it) }
            })
            state.update {
                it.copy(data = it.data.map { itemPrev ->
                    itemPrev.copy(formUIState = newFormState)
                })
            }
        }
    }

    fun setLoading(isLoading: Boolean) {
        // Only the preview flag changes; data and addToCart are left as they are.
        state.update { it.copy(preview = isLoading) }
    }

    /**
     * Progress and failure are shown through addToCart, separately from the loaded screen data.
     * NavigateBack is emitted only after the cart call returns without error.
     */
    suspend fun addToCart() {
        // A new attempt replaces any earlier add-to-cart failure with Loading before the cart call
        // is made.
        catchError<Unit>(
            block = {
                state.update { it.copy(addToCart = UiState.Loading<Unit>()) }

                val formValue = getFormValues()
                cartRepository.addToCart(formValue)
                state.update { it.copy(addToCart = UiState.Empty) }
                events.emit(wrapEvent(EGiftCardDetailEffect.NavigateBack))
            },
            onError = { error ->
                state.update { it.copy(addToCart = error.failure<Unit>()) }
            }
        )
    }

    // Interactions
    fun dispatch(action: EGiftCardDetailAction) {
        // Each action runs in its own coroutine, so dispatch returns at once, and actions that
        // suspend on repository calls can overlap.
        viewModelScope.launchSafe {
            when (action) {
                is EGiftCardDetailAction.SetPreview -> setLoading(action.enabled)
                is EGiftCardDetailAction.ExecuteFormAction -> handleFormAction(action.formAction)
                EGiftCardDetailAction.Dismiss -> clearErrors()

                EGiftCardDetailAction.Reset -> emitFormValues()
                EGiftCardDetailAction.ClearForm -> addToCart()
            }
        }
    }
}
