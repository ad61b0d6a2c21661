/*
 * Drives a gift-wrap selection screen. Each UI action enters through dispatch and is routed to a
 * state update, a load, a submit or a direct send on the result channel. Loading fetches the
 * gift-options form and the candidate wrap products in parallel, taking products from a cart entry
 * or by product code, and publishes both into the shared state flow. Submitting reads that state,
 * validates only the fields the user changed against the loaded form step, and then either stores
 * errors or sends the chosen gift options, also writing them to the cart when gift wrap is
 * available. Submit reads the selection that Initialise loads, so Initialise must run first.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.wrap.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.forms.models.FormError
import com.gartetra.asw.consumer2.forms.models.Step
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.ProductRepository
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.orThrow
import com.pelnevan.customer.common.ext.tryLaunch
import configuration.Configuration
import core.WrapAction
import core.giftWrapOptions
import core.productCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import option.GiftOption
import result.WrapResult
import status.WrapStatus
import status.toErrorState
import wrap.WrapSelection
import wrap.WrapState

class WrapViewModel(
    private val isGiftWrapAvailable: Boolean,
    private val productRepository: ProductRepository,
    private val cartRepository: CartRepository,
    private val formRepository: FormRepository,
    private val configurationRepository: ConfigurationRepository,
    private val resultChannel: WrapResultChannel,
) : ViewModel() {
    /**
     * Every action reads and writes screen data through this flow with update, while
     * validateAndAddToCart works from a single snapshot of its value.
     */
    private val state = MutableStateFlow<WrapState>(WrapState.initialise())

    fun dispatch(action: WrapAction) {
        // Each action gets its own coroutine on the view-model scope, so separate dispatches can
        // interleave and all of them are cancelled when the view model is cleared.
        viewModelScope.launch { action.dispatchAction() }
    }

    private suspend fun emitConfiguration(
        productCode: String?,
        fields: Map<String, String?>,
    ) {
        val configurations = fields.toList()
        val product = getCurrentProduct()
        // All configuration groups are flattened into one list and only the GiftOption entries are
        // kept for the result.
        val options = configurationRepository
            .getConfigurations(configurations, product.orThrow())
            .values
            .flatten()
            .filterIsInstance<GiftOption>()
        // The result carries an empty product code when there is no current product or it has no
        // code.
        resultChannel.send(WrapResult(product?.productCode().orEmpty(), options))
    }

    private suspend fun emitConfigurationToCart(
        entryNumber: Int?,
        fields: Map<String, String?>,
        productCode: String?,
    ) {
        val product = getCurrentProduct().orThrow()
        val configurations = configurationRepository.getConfigurations(fields.toList(), product)
        // The cart entry is updated before the result is sent, so a failing cart write means
        // nothing is sent.
        cartRepository.updateEntryConfigurations(entryNumber, productCode, configurations)
        resultChannel.send(
            WrapResult(productCode.orEmpty(), configurations.values.flatten().filterIsInstance<GiftOption>())
        )
    }

    private suspend fun WrapAction.dispatchAction() {
        // Only Initialise and Submit run through tryLaunch with an error handler; the other
        // branches touch state or the channel directly.
        when (this) {
            is WrapAction.Initialise -> tryLaunch(
                block = {
                    loadData(
                        entry = entry,
                        productCode = productCode,
                        entryNumber = entryNumber,
                        quantity = quantity,
                        configuration = configuration,
                    )
                },
                onError = { throwable ->
                    handleLoadError(
                        throwable = throwable,
                        productCode = productCode,
                        entryNumber = entryNumber,
                        entry = entry,
                        quantity = quantity,
                        configuration = configuration,
                    )
                },
                false,
            )

            is WrapAction.Select -> state.update { it.copy(selectedProductCode = productCode) }
            is WrapAction.Update -> state.update {
                // Each edit is stored as the value paired with true, which marks it as changed for
                // submit, e.g. Update("W1", "Hi") sets fields["W1"] to ("Hi", true).
                it.copy(
                    fields = it.fields + (key to (value to true)),
                )
            }

            is WrapAction.ClearError -> state.update { it.copy(errors = emptyMap()) }
            // Submit failures go to status rather than selection, so the loaded options stay on
            // screen.
            WrapAction.Submit -> tryLaunch(block = { validateAndAddToCart() }, onError = { showError(it) }, false)
            // Going back to Idle clears any earlier submit error status.
            WrapAction.Reset -> state.update { it.copy(status = WrapStatus.Idle) }
            is WrapAction.Confirm -> resultChannel.send(products)
        }
    }


    private suspend fun getCurrentProduct(): Product? = productRepository.getCurrentProduct()
    private suspend fun isFinalMileServiceDisabled(): Boolean = formRepository.isFinalMileServiceDisabled()

    private suspend fun loadData(
        entry: OrderEntry?,
        productCode: String?,
        entryNumber: Int?,
        quantity: Int?,
        configuration: Configuration?,
    ) {
        val isFinalMileServiceDisabled = isFinalMileServiceDisabled()
        state.update {
            it.copy(
                productCode = productCode,
                entryNumber = entryNumber,
                isDisabled = isFinalMileServiceDisabled,
            )
        }
        val initialisedState = state.value
        // A new wrap with no cart entry number, when gift wrap is available, gets one title; every
        // other case gets the other.
        if (initialisedState.entryNumber == null && isGiftWrapAvailable)
            state.update { it.copy(title = 2131952406) }
        else
            state.update { it.copy(title = 2131952411) }
        // coroutineScope joins both async loads, so a failure in either one cancels the other and
        // reaches the Initialise error handler.
        coroutineScope {
            loadOptions(entry, productCode, entryNumber, quantity, configuration)
        }
    }

    private suspend fun CoroutineScope.loadOptions(
        entry: OrderEntry?,
        productCode: String?,
        entryNumber: Int?,
        quantity: Int?,
        configuration: Configuration?,
    ) {
        // Clears old errors and status and shows loading before any request starts, so a reload
        // begins from a clean state.
        state.update { it.copy(selection = WrapStatus.Loading(), errors = emptyMap(), status = WrapStatus.Idle) }
            // The form request starts at once and runs alongside the options request.
            val form = async {
                loadForm()
            }
            // With a cart entry number the options come from the cart; without one they are
            // requested by product code.
            val options = if (entryNumber != null)
                async {
                    loadCartOptions(entryNumber)
                }
            else {
                // A missing product code fails before any options request is started
                val code = productCode ?: throw AppException.Unknown(null)
                async {
                    loadProductOptions(code)
                }
            }
            val loadedOptions = options.await()
            // An empty option list fails the load, and the form is awaited only once options
            // exist.
            if (loadedOptions.isEmpty().not()) {
                 val form = form.await()
                // The entry's product code, when present, is preselected.
                state.update {
                    it.copy(
                        selection = WrapStatus.Success(WrapSelection(step = form, products = loadedOptions)),
                        selectedProductCode = entry?.product?.code,
                    )
                }
            } else {
                throw AppException.Unknown(null)
            }
    }

    /**
     * Only the first step of the gift options form is used, and it is null when the form or its
     * steps are missing or empty.
     */
    private suspend fun loadForm(): Step? {
        return formRepository
            .getForm(
                category = "giftOptionsForm",
                save = true,
            )
            .form
            ?.steps
            ?.firstOrNull()
    }

    private suspend fun loadCartOptions(entryNumber: Int): List<Product> {
        // Reads the cart's current snapshot, so an unknown entry number yields an empty list,
        // which loadOptions then treats as a failure.
        val options = cartRepository.cart.value.value
            ?.entries
            ?.firstOrNull { it.entryNumber == entryNumber }
            ?.let { giftWrapOptions(it) }
            .orEmpty()
        return options
    }

    private suspend fun loadProductOptions(productCode: String): List<Product> {
        val options = productRepository
            .getGiftWrapOptions(productCode)
            .products
        return options
    }

    private fun handleLoadError(
        throwable: Throwable,
        productCode: String?,
        entryNumber: Int?,
        entry: OrderEntry?,
        configuration: Configuration?,
        quantity: Int?,
    ) {
        // The error replaces the selection while the identifiers are kept for the screen.
        state.update {
            it.copy(
                selection = throwable.toErrorState(),
                productCode = productCode,
                entryNumber = entryNumber,
            )
        }
    }

    private suspend fun validateAndAddToCart() {
        val currentState = state.value
        // Submitting depends on the selection from a finished load.
        val selection = currentState.selection.value.orThrow()
        // Only fields the user has changed are validated and submitted
        val fields = currentState.fields.filterValues { (_, changed) -> changed }.mapValues { (_, value) -> value.first }
        // Builds errors per field key: a field is checked when its matching product marks the
        // message mandatory or its value is not blank, e.g. "W1" set to "" is skipped unless
        // product W1 is mandatory, in which case "" is validated. Keys without errors are dropped.
        val errors = fields
            .mapValues { (key, value) ->
                val constraints = selection.products.firstOrNull { it.productCode() == key }
                val isMandatory = constraints?.giftOptionMessageMandatory == true
                if (isMandatory || value.isNullOrBlank().not())
                    // Without a form step nothing can be validated, so the field gets no errors.
                    selection.step?.validate(mapOf("configurationValue" to value.orEmpty()))
                        ?.filter { it.violated } ?: emptyList<FormError>()
                else emptyList<FormError>()
            }.filterValues { it.isNotEmpty() }
        // Any error at all stops the submit, and no configuration is sent.
        if (errors.isNotEmpty())
            state.update {
                it.copy(errors = errors)
            }
        else
            if (isGiftWrapAvailable) {
                emitConfigurationToCart(
                    entryNumber = currentState.entryNumber,
                    fields = fields,
                    productCode = currentState.productCode,
                )
            } else
                emitConfiguration(
                    productCode = currentState.productCode,
                    fields = fields,
                )
    }

    /**
     * Writes to status, leaving the loaded selection intact.
     */
    private suspend fun showError(throwable: Throwable) {
        state.update {
            it.copy(status = throwable.toErrorState())
        }
    }
}
