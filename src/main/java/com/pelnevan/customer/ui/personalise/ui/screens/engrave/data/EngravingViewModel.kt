/*
 * Drives an engraving screen. It loads an engraving form and product, limits and constrains the
 * form's line fields, and on submit stores the entered text through the engraving service or in
 * the cart. Every action enters through dispatch, which launches a coroutine in viewModelScope,
 * and every result is written into one EngraveState flow. Loading has to succeed first, because
 * form actions and adding an engraving read the form and product back from the Success data that
 * getData stores. Each submit path that writes the engraving ends by refreshing the cart and
 * setting completed.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.engrave.data

import Cf.EngraveAnalyticsAdded
import Cf.EngraveAnalyticsEvent
import Xf.EngraveLifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.forms.models.constraint.Constraint
import com.gartetra.asw.consumer2.forms.models.constraint.FieldType
import com.gartetra.asw.consumer2.forms.models.constraint.Parameters
import com.gartetra.asw.consumer2.forms.models.constraint.variant.ConstraintType
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.configuration.ConfigurationRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.entities.configuration.AppConfigKey
import com.pelnevan.customer.common.entities.form.FormName
import com.pelnevan.customer.common.ext.safely
import ig.CartKey
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lj.AddEngraving
import lj.DismissErrors
import lj.EngraveState
import lj.EngravingContent
import lj.EngravingData
import lj.FormAction
import lj.TrackScreenView
import m8.EngraveAction
import m8.referenceCode
import n8.toFormItem
import qh.addConstraints
import vf.Idle
import vf.Loading
import vf.Success
import vf.toErrorState

/**
 * hasEngravingFlag decides two things: whether submit goes to the engraving service or to the
 * cart, and which analytics event is tracked.
 */
class EngravingViewModel(
    private val formRepository: FormRepository,
    private val configurationRepository: ConfigurationRepository,
    private val cartRepository: CartRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val engravingService: EngravingService,
    private val hasEngravingFlag: Boolean
) : ViewModel() {

    /**
     * This is the single mutable source behind state. All writes go through emit.
     */
    private val dataState = MutableStateFlow(EngraveState())
    val state: StateFlow<EngraveState> = dataState

    /**
     * Each call runs in its own coroutine, so actions dispatched close together may interleave.
     */
    fun dispatch(action: EngraveAction) {
        viewModelScope.launch {
            when (action) {
                is EngravingData -> {
                    getData(
                        productCode = action.productCode,
                        entryNumber = action.entryNumber,
                        engravingEntryNumber = action.engravingEntryNumber,
                        lifecycle = action.lifecycle,
                        engravingProductNumber = action.engravingProductNumber
                    )
                }
                is FormAction -> handleFormAction(action)
                AddEngraving -> addEngraving()
                DismissErrors -> dismissErrors()
                is TrackScreenView -> analyticsRepository.send(action.event)
            }
        }
    }

    /**
     * Applies block to the current value and emits the copy, so callers name only the fields they
     * change.
     */
    private suspend fun emit(block: suspend EngraveState.() -> EngraveState) {
        dataState.emit(dataState.value.block())
    }

    /**
     * Sets Loading first, so the screen shows progress even when a fetch fails straight away.
     */
    private suspend fun getData(productCode: String?, entryNumber: Int?, engravingEntryNumber: Int?, lifecycle: EngraveLifecycle, engravingProductNumber: Int?) {
        safely(
            block = {
                coroutineScope {
                    emit { copy(data = Loading(), actionState = Idle) }
                    // The form and the terms path load concurrently with the product lookup.
                    // Inside coroutineScope, a failure in either async cancels the other work and
                    // leaves the block.
                    val formData = async { formRepository.getForm(FormName.ENGRAVE, CartKey)!! }
                    val termsAndConditionsPath = async { configurationRepository.getString(AppConfigKey.TermsConditionsPath, true) }
                    val engraving = configurationRepository.engravingConfiguration.value
                    // The stored values come back with the product. A null pair fails here.
                    val (product, values) = getProduct(entryNumber, productCode, engravingEntryNumber, lifecycle)!!
                    // Stored engraving values, if any, are filled into the form
                    val form = if (values.isEmpty()) formData.await() else formRepository.prefill(formData.await(), values)
                    // With the flag set and no entry number, a product code selects the first id
                    // and a missing code yields null, which fails at the !! below. Every other
                    // case takes the second id.
                    val titleRes: Int? = if (hasEngravingFlag && entryNumber == null) {
                        if (productCode != null) 2131952155 else null
                    } else {
                        2131952163
                    }
                    val titleResId = titleRes!!
                    // Only the nested fields of field groups hold the engraving lines
                    val fields = form.sections.flatMap { section ->
                        section.content.fields
                            .filter { !it.fields.isNullOrEmpty() }
                            .flatMap { it.fields!! }
                    }
                    // Product limits take precedence over the configuration, and 0 is used if both
                    // are absent. For example, a null product with a configuration of 3 lines and
                    // 20 characters keeps the first 3 non-hidden fields and limits each to 1 to 20
                    // characters.
                    val supportedLines = product?.maxEngravingLinesAllowed ?: engraving?.maxEngravingLinesAllowed ?: 0
                    val supportedCharacters = product?.maxEngravingCharacterAllowed ?: engraving?.maxEngravingCharacterAllowed ?: 0
                    // With 0 supported lines no field is kept, and formItems is empty.
                    val engravingFields = fields.filter { it.type != FieldType.HIDDEN }.take(supportedLines)
                    // The same length constraint is added to every kept field, so each line needs
                    // at least one character.
                    val constraints = listOf(Constraint(params = Parameters(max = supportedCharacters, min = 1), type = ConstraintType.LENGTH.type))
                    for (field in engravingFields) {
                        field.addConstraints(constraints)
                    }
                    val formItems = engravingFields.map { field -> field.toFormItem(formRepository.localeProvider.getLocale()) }
                    // The terms path is awaited inside this block, so data stays Loading until
                    // that fetch returns.
                    emit {
                        val termsPath = termsAndConditionsPath.await()
                        copy(
                            data = Success(EngravingContent(form, product!!, titleResId, formItems)),
                            entryNumber = entryNumber,
                            productCode = productCode,
                            engravingEntryNumber = engravingEntryNumber,
                            configuration = engraving,
                            termsAndConditionsPath = termsPath,
                            engravingProductNumber = engravingProductNumber,
                            actionState = Idle
                        )
                    }
                }
            },
            onError = {
                dataError(it, productCode, entryNumber, engravingEntryNumber, lifecycle, engravingProductNumber)
            },
            showError = false
        )
    }

    private suspend fun getProduct(entryNumber: Int?, productCode: String?, engravingEntryNumber: Int?, lifecycle: EngraveLifecycle): Pair<Product?, Map<String, Any?>>? =
        lifecycle.getProduct(entryNumber, productCode, engravingEntryNumber)

    /**
     * Does nothing until data holds a loaded form.
     */
    private suspend fun handleFormAction(action: FormAction) {
        val form = dataState.value.data.getOrNull()?.form ?: return
        // Submitting the form dispatches AddEngraving, which runs in a new coroutine.
        val updatedForm = formRepository.handleAction(form, action.action, onSubmit = { dispatch(AddEngraving) })
        // map rewrites only loaded data, so other states keep their current value.
        val data = dataState.value.data.map { it.copy(form = updatedForm) }
        emit { copy(data = data) }
    }

    /**
     * The retry dispatches EngravingData again with the same arguments, which reloads everything
     * from scratch.
     */
    private suspend fun dataError(error: Throwable, productCode: String?, entryNumber: Int?, engravingEntryNumber: Int?, lifecycle: EngraveLifecycle, engravingProductNumber: Int?) {
        emit {
            copy(data = error.toErrorState(retry = {
                dispatch(EngravingData(productCode, entryNumber, engravingEntryNumber, lifecycle, engravingProductNumber))
            }))
        }
    }

    /**
     * The three message lines are always sent in order, and a missing value becomes an empty
     * string. Nothing is stored unless the engraving product code is non-empty and the product and
     * its reference code exist. In every case actionState returns to Idle when the block finishes.
     */
    private suspend fun addEngraving() {
        safely(
            block = {
                emit { copy(actionState = Loading()) }
                val productReference = state.value.data.getOrNull()?.product?.referenceCode()!!
                val form = dataState.value.data.getOrNull()?.form ?: return@safely
                val values = engravingService.getValues(productReference, form)!!
                val engravingProductCode = configurationRepository.engravingConfiguration.value?.engravingProduct?.code
                val lines = listOf(
                    values["engraveMessageLine1"]?.toString() ?: "",
                    values["engraveMessageLine2"]?.toString() ?: "",
                    values["engraveMessageLine3"]?.toString() ?: ""
                )
                val product = state.value.data.getOrNull()?.product
                val referenceCode = product?.referenceCode()
                val entryNumber = dataState.value.entryNumber
                val engravingEntryNumber = dataState.value.engravingEntryNumber
                if (!engravingProductCode.isNullOrEmpty() && product != null && referenceCode != null) {
                    // The analytics event type depends only on the flag.
                    if (!hasEngravingFlag) {
                        analyticsRepository.track(EngraveAnalyticsAdded(referenceCode))
                    } else {
                        analyticsRepository.track(EngraveAnalyticsEvent(referenceCode))
                    }
                    when {
                        // Without the flag, the text goes to the engraving service. With the flag,
                        // both entry numbers update the existing engraving entry. Only an entry
                        // number attaches the engraving to that cart entry. Neither adds the
                        // product to the cart first and then attaches the engraving.
                        !hasEngravingFlag -> emitEngraving(engravingProductCode, lines)
                        entryNumber != null && engravingEntryNumber != null -> updateEntryInCart(lines)
                        entryNumber != null -> addEngravingInCart(engravingProductCode, lines)
                        else -> addToBag(product, engravingProductCode, lines)
                    }
                }
                emit { copy(actionState = Idle) }
            },
            onError = { error ->
                emit { copy(actionState = error.toErrorState()) }
            },
            showError = false
        )
    }

    /**
     * Clears an action error without touching the loaded data.
     */
    private suspend fun dismissErrors() {
        emit { copy(actionState = Idle) }
    }

    /**
     * Hands the code and lines to the engraving service without writing to the cart.
     */
    private suspend fun emitEngraving(engravingProductCode: String, lines: List<String>) {
        engravingService.setEngraving(engravingProductCode, lines)
        onEngravingCompleted()
    }

    /**
     * The entry number is set by getData on the flagged path, which reaches this method only when
     * the number is non-null.
     */
    private suspend fun addEngravingInCart(engravingProductCode: String, lines: List<String>) {
        val entry = cartRepository.getEntry(dataState.value.entryNumber!!)
        cartRepository.addEngraving(entry, engravingProductCode, lines)
        onEngravingCompleted()
    }

    /**
     * Only the lines are sent here; the engraving product code is not used on this path.
     */
    private suspend fun updateEntryInCart(lines: List<String>) {
        cartRepository.updateEngraving(dataState.value.engravingEntryNumber!!, lines)
        onEngravingCompleted()
    }

    /**
     * Attaches the engraving to the cart entry returned by addToCart.
     */
    private suspend fun addToBag(product: Product, engravingProductCode: String, lines: List<String>) {
        val entry = cartRepository.addToCart(product)
        cartRepository.addEngraving(entry, engravingProductCode, lines)
        onEngravingCompleted()
    }

    /**
     * The refresh runs with an empty onError handler.
     */
    private suspend fun onEngravingCompleted() {
        safely(
            block = { cartRepository.refresh(CartKey, false) },
            onError = {},
            showError = false
        )
        // completed is set only after the refresh call returns.
        emit { copy(completed = true) }
    }
}
