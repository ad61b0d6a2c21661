/*
 * Runs the cart's e-gift-card screen: it loads a checkout form, turns each cart emission into one
 * UI state, and adds, updates, removes and prefills gift cards through the gift card and cart
 * repositories. Work starts through dispatch, which launches on the view model scope, and
 * construction dispatches a reset that begins the cart collection in getData. One MutableStateFlow
 * holds both the form-bearing data and a separate asyncAction. Each operation sets asyncAction to
 * Loading, then to unit on success or to a failure on error. After each successful change the cart
 * is refetched, and the collector rebuilds the data from the new cart.
 */
package com.pelnevan.customer.ui.tab.cart.giftcards.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction
import com.pelnevan.customer.common.data.egiftcard.EGiftCardRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.egiftcard.isActive
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.form.FormName
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.mapper.toFormSteps
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The constructor's selectedGiftCardNumber seeds the selection and may be null, in which case
 * getData picks a card from the cart.
 */
class CartEGiftCardsViewModel(
    selectedGiftCardNumber: String?,
    private val formRepository: FormRepository,
    private val cartRepository: CartRepository,
    private val eGiftCardRepository: EGiftCardRepository

) : ViewModel() {

    /**
     * Keeping data and asyncAction apart lets the screen go on showing the form and cards while an
     * operation shows progress or an error.
     */
    private val mutableState = MutableStateFlow(CartEGiftCardsUIState(selectedGiftCardNumber = selectedGiftCardNumber))
    val state = mutableState.asStateFlow()

    init {
        // The reset reaches getData, whose collection keeps this coroutine running for as long as
        // the cart flow emits.
        dispatch(GiftCardAction.ResetAction)
    }

    /**
     * The form is fetched with DataSource.Idle and a null result throws; any step whose submit is
     * null takes the form-level submit, and steps with their own submit are kept as they are.
     */
    private suspend fun loadForm(): FormUIState {
        val form = formRepository.getForm(
            FormName.CHECKOUT_E_GIFT_CARDS_FORM,
            DataSource.Idle
        ).requireNonNullOrThrow()

        return FormUIState(form.steps.map {
            if (it.submit == null) it.copy(submit = form.submit) else it
        }.toFormSteps())
    }

    /**
     * This runs for ClearAction. When no card is selected it returns at once and asyncAction stays
     * as it was.
     */
    private suspend fun updateEGiftCard() {
        val selectedGiftCardNumber = mutableState.value.selectedGiftCardNumber ?: return

        catchSuspend<Unit>({
            mutableState.update { it.copy(asyncAction = UiState.Loading<Unit>()) }

            // If data holds no value this throws, and the catch branch records the error in
            // asyncAction rather than in data.
            val formUIState = mutableState.value.data
                .dataValue()
                .requireNonNullOrThrow()
                .formUIState

            val lastStepIndex = formUIState.steps.lastIndex

            val formStepResult = formRepository.validateStep(
                formUIState,
                lastStepIndex
            )

            val appliedAmount = formStepResult.dtoMap
                .requireNonNullOrThrow()["appliedAmount"] as? Map<String, Any>

            val formattedAmount = appliedAmount?.get("formattedValue") as? String
            val amount = formattedAmount.requireNonNullOrThrow()

            eGiftCardRepository.updateEGiftCardAmount(selectedGiftCardNumber, amount)

            // The form is reset only after the repository update succeeds, so a failed update
            // leaves the user's input in the fields.
            val updatedFormUIState = formRepository.resetForm(formUIState)

            mutableState.update { it ->
                it.copy(
                    data = it.data.map {
                        it.copy(formUIState = updatedFormUIState)
                    },
                    asyncAction = UiState.unit()
                )
            }

            // asyncAction already reports success here, before the cart refetch below has
            // returned.
            run {
                cartRepository.fetchCart(DataSource.Success)
            }

        }, { cause ->
            mutableState.update {
                it.copy(
                    asyncAction = cause.failure<Unit>()
                )
            }
        })
    }

    /**
     * This runs for ApplyAction and after getActiveEGiftCard prefills the form. It validates step
     * 0 and needs giftCard.cardNumber in the result's dtoMap. Otherwise it follows the same
     * Loading, reset, unit and refetch sequence as updateEGiftCard.
     */
    private suspend fun addEGiftCard() {
        catchSuspend<Unit>({
            mutableState.update { it.copy(asyncAction = UiState.Loading<Unit>()) }

            val formUIState = mutableState.value.data
                .dataValue()
                .requireNonNullOrThrow()
                .formUIState

            val formStepResult = formRepository.validateStep(
                formUIState,
                0
            )

            val giftCard = formStepResult
                .dtoMap
                .requireNonNullOrThrow()["giftCard"] as? Map<String, Any>

            val cardNumber = giftCard?.get("cardNumber") as? String
            val requiredCardNumber = cardNumber.requireNonNullOrThrow()

            eGiftCardRepository.addGiftCard(requiredCardNumber)

            val updatedFormUIState = formRepository.resetForm(formUIState)

            mutableState.update { it ->
                it.copy(
                    data = it.data.map {
                        it.copy(formUIState = updatedFormUIState)
                    },
                    asyncAction = UiState.unit()
                )
            }

            run {
                cartRepository.fetchCart(DataSource.Success)
            }

        }, { cause ->
            mutableState.update {
                it.copy(
                    asyncAction = cause.failure<Unit>()
                )
            }
        })
    }

    /**
     * Only asyncAction is cleared here, so dismissing an error or progress state leaves the data
     * and the selection as they are.
     */
    private fun resetState() {
        mutableState.update {
            it.copy(
                asyncAction = UiState.unit()
            )
        }
    }

    /**
     * Active gift cards are read again on every cart emission. A failure while loading the form or
     * collecting ends the collection and replaces data with a screen-level error.
     */
    private suspend fun getData() {
        catchSuspend<Unit>({
            val formUIState = loadForm()

            // The cart flow never completes, so this collects for the lifetime of the call
            this.cartRepository.cartState.collect { cartUIState ->
                val existingGiftCards = eGiftCardRepository.getEGiftCards().filter { it.isActive() }
                val currentData = mutableState.value.data.valueOrNull()

                val newData = when (cartUIState) {
                    // Error states keep the last good data beside the error and drop its onPress,
                    // so the screen shows the cart error without a retry handler.
                    UiState.Empty -> UiState.Empty
                    is UiState.Error -> UiState.Error(
                        error = cartUIState.error.copy(
                            presentation = UIError.Presentation.Screen,
                            onPress = null
                        ),
                        value = currentData
                    )

                    is UiState.Loading<*> -> UiState.Loading(currentData)
                    is UiState.Data -> {
                        val cart = cartUIState.dataValue()
                        CartEGiftCardsData(
                            formUIState = currentData?.formUIState ?: formUIState,
                            giftCards = cart?.giftCardTransactions ?: emptyList(),
                            cartTotal = cartUIState.value.amountToPay?.formattedValue,
                            activatedCards = existingGiftCards
                        ).let { success(it) }
                    }
                }

                // A selection that already exists is kept; otherwise the first transaction's card
                // number is chosen. It stays null when the cart has no gift card transactions.
                val selected =
                    mutableState.value.selectedGiftCardNumber ?: newData.dataValue()?.giftCards?.firstOrNull()?.giftCard?.cardNumber

                mutableState.update {
                    it.copy(
                        selectedGiftCardNumber = selected,
                        data = newData
                    )
                }
            }
        }, { cause ->
            mutableState.update {
                it.copy(
                    data = cause.failure(
                        presentation = UIError.Presentation.Screen
                    ) {
                        // Retrying runs getData again, which reloads the form and starts a new
                        // collection.
                        dispatch(GiftCardAction.ResetAction)
                    }
                )
            }
        })
    }

    /**
     * Unlike add and update, asyncAction turns to unit here only after fetchCart returns.
     */
    suspend fun removeEGiftCard(cardNumber: String) {
        catchSuspend<Unit>({
            mutableState.update { it.copy(asyncAction = UiState.Loading<Unit>()) }
            eGiftCardRepository.removeGiftCard(cardNumber)

            run {
                cartRepository.fetchCart(DataSource.Success)

                mutableState.update {
                    it.copy(
                        asyncAction = UiState.unit(),
                    )
                }
            }
        }, { cause ->
            mutableState.update {
                it.copy(
                    asyncAction = cause.failure<Unit>()
                )
            }
        })

    }

    /**
     * A transaction with no gift card clears the selection. The next cart emission then picks the
     * first card again, and until then ClearAction does nothing.
     */
    fun applyGiftCardTransaction(giftCardTransaction: GiftCardTransaction) {
        mutableState.update {
            it.copy(
                selectedGiftCardNumber = giftCardTransaction.giftCard?.cardNumber
            )
        }
    }

    /**
     * This works synchronously and does nothing while data holds no value; the repository's result
     * replaces the form state inside the data.
     */
    fun dispatchFormAction(formAction: FormAction) {
        val formUIState = mutableState.value.data.dataValue()?.formUIState ?: return

        val newFormUIState = formRepository.handleFormAction(formUIState, formAction)

        mutableState.update {
            it.copy(
                data = it.data.map {
                    it.copy(
                        formUIState = newFormUIState
                    )
                }
            )
        }
    }

    /**
     * Each call starts its own coroutine, so actions run concurrently and may interleave their
     * asyncAction updates.
     */
    fun dispatch(action: GiftCardAction) {
        viewModelScope.launchSafe {
            when (action) {
                is GiftCardAction.RemoveEGiftCard -> removeEGiftCard(action.cardNumber)
                GiftCardAction.ClearAction -> updateEGiftCard()
                GiftCardAction.DismissAction -> resetState()
                GiftCardAction.RefreshAction -> getActiveEGiftCard()
                GiftCardAction.ResetAction -> getData()
                is GiftCardAction.SelectEGiftCard -> applyGiftCardTransaction(action.giftCardTransaction)
                GiftCardAction.ApplyAction -> addEGiftCard()
            }
        }
    }

    /**
     * This runs for RefreshAction. It writes the first active card's number into the first field
     * of the first step, then submits that step through addEGiftCard. With no such field or form
     * state, or a null withParameter result, it only clears asyncAction. Unlike the other
     * operations, its failures replace data with a screen error whose retry dispatches a reset.
     */
    suspend fun getActiveEGiftCard() {
        catchSuspend<Unit>({
            mutableState.update { it.copy(asyncAction = UiState.Loading<Unit>()) }

            val currentFormUIState = mutableState.value.data.valueOrNull()?.formUIState
            val giftCards = eGiftCardRepository.getEGiftCards().filter { it.isActive() }

            val field = mutableState.value.data
                .dataValue()
                ?.formUIState?.steps
                ?.firstOrNull()?.fields?.firstOrNull()?.rawField

            if (field != null) {
                currentFormUIState?.withParameter(field.name, giftCards.firstOrNull()?.cardNumber)?.let { newFormUIState ->
                    mutableState.update { it ->
                        it.copy(
                            data = it.data.map {
                                it.copy(formUIState = newFormUIState)
                            },
                            asyncAction = UiState.unit()
                        )
                    }

                    // addEGiftCard sets Loading again and catches its own errors into asyncAction,
                    // so its failures do not reach the catch branch below.
                    addEGiftCard()
                } ?: resetState()
            } else {
                resetState()
            }
        }, { cause ->
            mutableState.update {
                it.copy(
                    data = cause.failure(
                        presentation = UIError.Presentation.Screen
                    ) {
                        dispatch(GiftCardAction.ResetAction)
                    }
                )
            }
        })
    }
}
