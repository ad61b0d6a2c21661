/*
 * A view model for a gift wrap screen that lets the user pick a wrap option and write a message,
 * then attaches them to an existing cart entry or adds a product with wrap to the cart. On
 * construction, dispatch(Clear) loads the form step and the options, and refreshButton picks the
 * button label from whether an entry number was given. UI actions come in through dispatch, which
 * maps each GiftWrapEvent to a state change or to the submit flow. All screen state lives in one
 * MutableStateFlow exposed as state, and a finished submit is signalled through the events
 * SharedFlow.
 */
package com.pelnevan.customer.ui.tab.products.giftwrap.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.forms.models.FormError
import com.gartetra.asw.consumer2.forms.models.Step
import com.gartetra.asw.consumer2.forms.models.constraint.FieldType
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.wrap.GiftWrapRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.ext.catchError
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.utils.getGiftWrapOptions
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class GiftWrapViewModel(
    productCode: String?,
    listPosition: String?,
    selectedGiftWrapOptionCode: String?,
    message: String?,
    private val productsRepository: ProductsRepository,
    private val cartRepository: CartRepository,
    private val formRepository: FormRepository,
    private val giftWrapRepository: GiftWrapRepository,
) : ViewModel() {
    /**
     * listPosition?.toIntOrNull turns "3" into entry number 3. A null or non-numeric string gives
     * null, which puts the screen in product mode. A null message starts as "".
     */
    private val mutableState = MutableStateFlow(
        GiftWrapUIState(
            productCode, listPosition?.toIntOrNull(),
            selectedGiftWrapOptionCode = selectedGiftWrapOptionCode ,
            message = message.orEmpty()
        )
    )

    val state: StateFlow<GiftWrapUIState> = mutableState.asStateFlow()

    /**
     * With the default settings there is no replay and no buffer, so an effect emitted while
     * nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<GiftWrapEffect>()
    val events = mutableEvents.asSharedFlow()

    init {
        // refreshButton reads only the entryNumber set at construction, so it does not need to
        // wait for this load to finish.
        dispatch(GiftWrapEvent.Clear)
        refreshButton()
    }

    private fun updateState(update: (GiftWrapUIState) -> GiftWrapUIState) {
        // MutableStateFlow.update retries the lambda if a concurrent update wins the race, so
        // every lambda passed here must be free of side effects.
        mutableState.update(update)
    }

    private fun dismissErrors() {
        // This resets only the submit status (error or loading). Per-option form errors are left
        // as they are.
        updateState {
            it.copy(
                asyncAction = UiState.Empty
            )
        }
    }



    private suspend fun loadData() {
        // Both lookups run inside coroutineScope, so a failure in either one cancels the other and
        // reaches the error handler below.
        catchError({

            coroutineScope {
                updateState {
                    it.copy(data = UiState.Loading())
                }

                val step = async {
                    // The first step of "giftOptionsForm" supplies the hint and the length limit.
                    // A missing form or step gives null, and the defaults apply.
                    formRepository.getForm("giftOptionsForm").form?.steps?.firstOrNull()
                }

                val productCode = mutableState.value.productCode
                val listPosition = mutableState.value.entryNumber
                // Options come from the cart entry when editing one, otherwise from the product
                val optionsDeferred = listPosition?.let {
                    async {
                        // This reads the cart already held in cartState and does not fetch it. If
                        // no entry has this number, the list is empty and the load fails.
                        val cart = cartRepository.cartState.value.dataValue()
                        val entry = cart?.entries?.firstOrNull { it.entryNumber == listPosition }
                        entry?.let {
                            entry.getGiftWrapOptions()
                        }.orEmpty()
                    }
                } ?: (productCode?.let {
                    async {
                        productsRepository.getAvailableGiftWrapOptions(productCode).products
                    }
                } ?: throw AppException.Unknown())

                // An empty option list shows an error screen rather than an empty picker. The
                // second await of the same Deferred returns the cached result.
                if (optionsDeferred.await().isEmpty()) {
                    throw AppException.Unknown()
                }
                updateStateWithOptions(step.await(), optionsDeferred.await())
            }
        }, { error ->
            updateState {
                it.copy(
                    data = error.failure(
                        presentation = UIError.Presentation.Screen,
                        handler = {
                            dispatch(GiftWrapEvent.Clear)
                        }
                    )
                )
            }
        })

    }

    fun refreshButton() {
        // An entry number means the screen is editing a cart entry, so the cart-entry label is
        // used.
        if (mutableState.value.entryNumber != null) {
            updateState { it.copy(buttonMessage = ResourceIds.giftWrapCartEntryButton) }
        } else {
            updateState { it.copy(buttonMessage = ResourceIds.giftWrapProductButton) }
        }
    }

    fun selectOption(code: String?) {
        updateState {
            it.copy(selectedGiftWrapOptionCode = code)
        }
    }

    fun setMessage(message: String) {
        updateState {
            val errors =
                if (it.formErrors.containsKey(it.selectedGiftWrapOptionCode))
                    // Typing clears only the errors stored under the currently selected option.
                    // The map is copied so the previous state's map is never mutated.
                    it.formErrors.toMutableMap().apply { remove(it.selectedGiftWrapOptionCode) }
                else it.formErrors
            it.copy(
                message = message,
                formErrors = errors
            )
        }
    }

    /**
     * The max length comes from the "length" constraint of the first TEXT_AREA field. For example,
     * with no form step it is 150, and the hint is "".
     */
    fun updateStateWithOptions(form: Step?, options: List<Product>) {
        updateState { state ->
            state.copy(
                data = success(GiftWrapData(
                    formStep = form,
                    giftWrapOptions = options,
                    textFieldHint = form?.title.orEmpty(),
                    textFieldMaxLength = form?.fields
                        ?.firstOrNull { it.type == FieldType.TEXT_AREA }?.constraints
                        ?.firstOrNull { it.type == "length" }?.parameters?.max ?: 150
                ))
            )
        }
    }

    suspend fun validateAndAddToCart() {
        catchError({
            val state = mutableState.value
            // This works on one snapshot of state. A missing selection or unloaded data is
            // rejected by requireNonNullOrThrow.
            val selectedOption = state.selectedGiftWrapOptionCode.requireNonNullOrThrow()
            val data = state.data.dataValue().requireNonNullOrThrow()
            val selectedOptionData = data.giftWrapOptions.find { it.defaultSkuOrCode == selectedOption}


            val productCode = state.productCode
            val listPosition = state.entryNumber

            // Only an empty message is sent as null. Whitespace such as "  " is sent unchanged.
            val message = state.message.ifEmpty { null }

            // A blank message is only validated when the selected option makes it mandatory
            val errors =
                if (selectedOptionData == null || selectedOptionData.giftOptionMessageMandatory != true ) {
                    // If the option is optional, or its code is not in the loaded list, a blank
                    // message skips validation and any other message is validated. A mandatory
                    // option always validates the message.
                    if (state.message.isBlank()) listOf<FormError>()
                    else data.formStep?.validate(mapOf("configurationValue" to state.message))
                        ?.filter { it.violated } ?: listOf()
                }
                else data.formStep?.validate(mapOf("configurationValue" to state.message))
                    ?.filter { it.violated } ?: listOf()


            // Errors are keyed by option code so that setMessage can clear them. In this case
            // nothing is sent and Done is not emitted.
            if (errors.isNotEmpty()) {
                updateState { state ->
                    state.copy(
                        formErrors = state.formErrors
                            .toMutableMap()
                            .apply { this[selectedOption] = errors }
                    )
                }
            } else {
                if (listPosition != null) {
                    updateState {
                        it.copy(
                            asyncAction = UiState.Loading<Unit>()
                        )
                    }
                    // Entry mode uses the basket code from the cached cart, which is null if the
                    // cart has not been loaded.
                    giftWrapRepository
                        .addGiftWrap(listPosition, "step_giftOptions", basketId = cartRepository.cartState.value.dataValue()?.code, giftOptionId = selectedOption, message = message)
                } else if (productCode != null) {
                    updateState {
                        it.copy(
                            asyncAction = UiState.Loading<Unit>()
                        )
                    }
                    // Product mode fetches the full product first, then adds one unit with the
                    // GiftWrap list source.
                    val product = productsRepository.getProduct(productCode)
                    giftWrapRepository.addProductWithGiftWrapToCart(
                        product = product,
                        basketId = cartRepository.cartState.value.dataValue()?.code,
                        quantity = 1,
                        source = ListId.GiftWrap,
                        giftOptionId = selectedOption,
                        message = message
                    )
                }
                // Done is emitted after either branch, and also when neither an entry number nor a
                // product code is set.
                mutableEvents.emit(GiftWrapEffect.Done)
            }
        }, { error ->
            updateState { it.copy(asyncAction = error.failure<Unit>()) }
        })
    }

    fun dispatch(action: GiftWrapEvent) {
        // Every action, synchronous ones included, runs in its own coroutine in viewModelScope,
        // which is cancelled when the view model is cleared.
        viewModelScope.launchSafe {
            when (action) {
                is GiftWrapEvent.Clear -> loadData()
                is GiftWrapEvent.SelectOption -> selectOption(action.code)
                is GiftWrapEvent.SetMessage -> setMessage(action.message)
                is GiftWrapEvent.Dismiss -> dismissErrors()
                is GiftWrapEvent.Submit -> validateAndAddToCart()
            }
        }
    }
}
