/*
 * Backs the e-gift card screen. It loads a form and the user's gift cards in parallel, splits the
 * cards into active and inactive lists, and publishes them through a state flow. Form input goes
 * through updateForm, which replaces only the form inside the loaded data. Adding a card validates
 * the form, reads the card number from its output, calls the repository, resets the form, emits a
 * one-off event and reloads. Loading and adding run through dispatch, and the first load starts
 * when the view model is created.
 */
package com.pelnevan.customer.ui.tab.account.egiftcards.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gartetra.asw.consumer2.network.model.order.GiftCard
import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction
import com.pelnevan.customer.common.data.egiftcard.EGiftCardRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.domain.datatypes.UIEvent
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.egiftcard.isActive
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.form.FormName
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchError
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ui.forms.action.FormAction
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

class EGiftCardViewModel(
    private val formRepository: FormRepository,
    private val eGiftCardRepository: EGiftCardRepository
) : ViewModel() {

    private val _state = MutableStateFlow(EGiftCardsUIState())

    val state: StateFlow<EGiftCardsUIState> = _state.asStateFlow()

    /**
     * With replay = 1, a collector that subscribes after an emission, for example after a
     * configuration change, still receives the most recent event.
     */
    private val _events = MutableSharedFlow<UIEvent<EGiftCardEvent>>(replay = 1)
    val events: SharedFlow<UIEvent<EGiftCardEvent>> = _events.asSharedFlow()

    /**
     * Starts loading as soon as the view model exists, so the screen first sees Loading and then
     * data or an error.
     */
    init {
        dispatch(EGiftCardsEvent.Refresh)
    }

    /**
     * Changes only the eGiftCardAdd flag and leaves data and asyncAction untouched.
     */
    private suspend fun setLoading(isLoading: Boolean) {
        _state.update { it.copy(eGiftCardAdd = isLoading) }
    }

    private suspend fun getData() {
        // A failure in either request goes to the handler below. It stores a screen-level failure
        // whose retry action dispatches Refresh again.
        catchError({
            // Set loading state
            _state.update { it.copy(data = UiState.Loading()) }

            // coroutineScope makes both async calls its children. If one fails, the other is
            // cancelled and the exception reaches catchError instead of escaping.
            coroutineScope {
                val form = async {
                    getForm()
                }
                val giftCards = async {
                    eGiftCardRepository.getEGiftCards()
                }
                val activeGiftCards = mutableListOf<GiftCard>()
                val expiredGiftCards = mutableListOf<GiftCard>()
                // Splits the cards by isActive and keeps the repository's order. For example,
                // cards A, B, C where only B is active give active = [B] and inactive = [A, C].
                giftCards.await().forEach { giftCard ->
                    if (giftCard.isActive()) {
                        activeGiftCards.add(giftCard)
                    } else {
                        expiredGiftCards.add(giftCard)
                    }
                }
                // The form is awaited only after the cards are split, so the form and card
                // requests run at the same time.
                val data = success(
                    EGiftCardsData(
                        formUIState = form.await(),
                        activeEGiftCards = activeGiftCards,
                        inactiveEGiftCards = expiredGiftCards
                    )
                )
                _state.update { it.copy(data = data) }
            }
        }, { e ->
            _state.update { currentState ->
                val error = e.failure<EGiftCardsData>(presentation = UIError.Presentation.Screen) {
                    dispatch(EGiftCardsEvent.Refresh)
                }
                currentState.copy(data = error)
            }
        })
    }

    /**
     * Loads the checkout e-gift-card form from DataSource.Idle and fails when it is null. A step
     * with no submit of its own falls back to the form-level submit.
     */
    suspend fun getForm(): FormUIState {
        val from = formRepository.getForm(
            FormName.CHECKOUT_E_GIFT_CARDS_FORM,
            DataSource.Idle
        ).requireNonNullOrThrow()
        val formSteps = from.steps.map { step ->
            val submitRequest = step.submit ?: from.submit
            step.copy(submit = submitRequest)
        }
        return FormUIState(steps = formSteps.toFormSteps())
    }

    /**
     * Each call launches its own coroutine, so overlapping actions can run concurrently. The
     * Refresh fired at the end of addEGiftCard also runs separately.
     */
    fun dispatch(action: EGiftCardsEvent) {
        viewModelScope.launchSafe {
            when (action) {
                EGiftCardsEvent.Refresh -> {
                    getData()
                }
                EGiftCardsEvent.Loading -> {
                    addEGiftCard()
                }
                // Failure clears only the asyncAction error. A load error in data stays until the
                // next Refresh.
                EGiftCardsEvent.Failure -> {
                    clearError()
                }
                EGiftCardsEvent.Success -> {
                    setLoading(false)
                }
                EGiftCardsEvent.Dismiss-> {
                   setLoading(true)
                }
            }
        }
    }

    private fun clearError() {
        _state.update { it.copy(asyncAction = UiState.Empty) }
    }

    fun updateForm(formAction: FormAction) {
        // Returns early when no data has loaded yet, so form actions sent before the first
        // successful load are dropped.
        val formUIState = _state.value.data.dataValue()?.formUIState
            ?: return
        val updatedState = formRepository.handleFormAction(formUIState, formAction)

        _state.update { currentState ->
            currentState.copy(
                data = currentState.data.map { uiData ->
                    uiData.copy(formUIState = updatedState)
                }
            )
        }
    }

    /**
     * Reads the card number at dtoMap["giftCard"]["cardNumber"]. If a level is missing or has the
     * wrong type, requireNonNullOrThrow fails. onError then stores the failure in asyncAction and
     * leaves data and the form as they were.
     */
    private suspend fun addEGiftCard() {
        // On success, the steps run in order: reset the form, clear asyncAction, clear
        // eGiftCardAdd, emit the added card, then reload. The event therefore carries the card
        // before the refreshed list arrives.
        catchError(
            block = {
                _state.update { it.copy(asyncAction = UiState.Loading<Unit>()) }
                val formUIState = state.value.data.dataValue().requireNonNullOrThrow().formUIState
                // Validate the form and get the gift card data (DtoMap)
                val formResponse = formRepository.validateStep(
                    formUIState = formUIState,
                    currentStepIndex = 0
                )
                val giftCard = formResponse.dtoMap.requireNonNullOrThrow()["giftCard"] as? Map<*,*>
                val cardNumberString = giftCard?.get("cardNumber") as? String

                val cardNumber: String = cardNumberString.requireNonNullOrThrow()

                // Add the gift card and parse response
                val giftCardResponse: GiftCardTransaction = (eGiftCardRepository
                    .addGiftCard(cardNumber) as? GiftCardTransaction).requireNonNullOrThrow()

                // Reset the form
                val resetFormState = formRepository.resetForm(formUIState)

                // Update the form back to original state
                _state.update { currentState ->
                    currentState.copy(
                        data = currentState.data.map { uiData ->
                            uiData.copy(formUIState = resetFormState)
                        }
                    )
                }

                // Clear loading state and refresh page
                _state.update { it.copy(asyncAction = UiState.Empty) }
                setLoading(false)
                _events.emit(wrapEvent(EGiftCardEvent.EGiftCardAdded(giftCardResponse.giftCard)))
                dispatch(EGiftCardsEvent.Refresh)
            },
            onError = { throwable ->
                _state.update { it.copy(asyncAction = throwable.failure<Unit>()) }
            }
        )
    }
}
