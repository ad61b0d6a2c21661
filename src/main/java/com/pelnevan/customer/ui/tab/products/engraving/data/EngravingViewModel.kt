/*
 * Drives an engraving form screen, loading the form definition, a terms-and-conditions path and
 * the product, and publishing them through one state flow together with the status of the current
 * submission. On creation it turns the form's nested fields into engraving line inputs, capped by
 * a line count and a character length. Form actions go through dispatch to the form repository,
 * whose continue callback dispatches again to validate step 0 and submit the line values.
 * Submission takes one of three cart paths: replace an entry's configuration info, append to an
 * entry, or add the product with engraving. Each path ends by refreshing the cart and emitting a
 * one-shot effect.
 */
package com.pelnevan.customer.ui.tab.products.engraving.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.forms.models.Field
import com.gartetra.asw.consumer2.forms.models.constraint.Constraint
import com.gartetra.asw.consumer2.forms.models.constraint.FieldType
import com.gartetra.asw.consumer2.forms.models.constraint.Parameters
import com.gartetra.asw.consumer2.forms.models.constraint.variant.ConstraintType
import com.gartetra.asw.consumer2.network.model.ConfigurationEngraving
import com.gartetra.asw.consumer2.network.model.order.ConfigurationInfo
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.engraving.EngravingRepository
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
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ui.forms.FormUseCase
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.addConstraints
import com.pelnevan.customer.common.ui.forms.mapper.toFormItem
import com.pelnevan.customer.common.ui.forms.mapper.toFormSteps
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormStep
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The three nullable arguments choose the mode. A non-null entryNumber means a cart entry is being
 * edited. Adding configurationInfoIndex means the stored engraving at that index is replaced. With
 * productCode alone, a product is added to the bag with engraving.
 */
class EngravingViewModel(
    val productCode: String?,
    val entryNumber: Int?,
    val configurationInfoIndex: Int?,
    private val formRepository: FormRepository,
    private val productsRepository: ProductsRepository,
    private val configRepository: ConfigRepository,
    private val cartRepository: CartRepository,
    private val engravingRepository: EngravingRepository,
) : ViewModel() {

    /**
     * Used here only to receive prefill values, which findCartProduct takes from the selected cart
     * entry.
     */
    private val formUseCase = FormUseCase(
        formName = "engrave-form",
        coroutineScope = viewModelScope,
        formRepository = formRepository
    )

    private val _uiState = MutableStateFlow(EngravingUIState())
    val uiState = _uiState.asStateFlow()

    /**
     * A replay of 1 hands the most recent effect to a collector that subscribes after it was
     * emitted.
     */
    private val _events = MutableSharedFlow<UIEvent<EngravingEffect>>(1)
    val events = _events.asSharedFlow()

    /**
     * The first load goes through the same event that the error retry in getData dispatches, so
     * both use one path.
     */
    init {
        dispatch(EngravingEvent.Cancelled)
    }

    /**
     * entryNumber wins over productCode. When both are null this is null, and getData passes it to
     * requireNonNullOrThrow before any data is published.
     */
    val headerAndroidResId: Int?
        get() = if (entryNumber != null) {
            R.string.update_engraving
        } else if (productCode != null) {
            R.string.engraving
        } else {
            null
        }

    /**
     * Each event is launched in its own coroutine, so events dispatched close together can run
     * concurrently. Cancelled (re)loads the data, Confirmed clears the async status, and Dismissed
     * validates and submits the form.
     */
    fun dispatch(action: EngravingEvent) {
        viewModelScope.launchSafe {
            when (action) {
                EngravingEvent.Cancelled -> getData()
                is EngravingEvent.HandleFormAction -> handleFormAction(action.formAction)
                EngravingEvent.Confirmed -> dismissErrors()
                EngravingEvent.Dismissed -> addEngraving()
            }
        }
    }

    /**
     * The read of the current value and the emit are separate steps. Updates made by events
     * running concurrently reach the flow in the order their emits happen.
     */
    private suspend fun updateState(update: suspend (EngravingUIState) -> EngravingUIState) {
        _uiState.emit(update(_uiState.value))
    }

    private suspend fun dismissErrors() {
        updateState { state ->
            state.copy(
                asyncAction = UiState.Empty
            )
        }
    }

    /**
     * asyncAction tracks only this submission, separately from the loaded data. Any error caught
     * here is stored as a failure in asyncAction, which Confirmed later resets to Empty.
     */
    private suspend fun addEngraving() {
        // cartGuid is added only for validation and is removed again before submission. Only the
        // form's own field values go on to become engraving lines.
        catchSuspend(
            block = {
                updateState { state ->
                    state.copy(
                        asyncAction = UiState.Loading()
                    )
                }

                val formState = uiState.value.data.valueOrNull()?.formUIState ?: return@catchSuspend
                val dtoMap = formRepository.validateStep(
                    formState,
                    0,
                    transformParameters = { _, dto ->
                        val validation = dto.toMutableMap()
                        val cartId = cartRepository.cartState.value.valueOrNull()?.guid ?: ""
                        validation["cartGuid"] = cartId
                        validation
                    }
                ).dtoMap

                dtoMap?.toMutableMap()?.let { dto ->
                    dto.remove("cartGuid")
                    // The lines follow the map's iteration order. For example,
                    // {engraveMessageLine1="Hi", engraveMessageLine2="Jo"} becomes ["Hi", "Jo"].
                    submitEngraving(dto)
                }

                updateState { state ->
                    state.copy(
                        asyncAction = UiState.Empty
                    )
                }
            },
            onError = { error ->
                updateState { state ->
                    state.copy(
                        asyncAction = error.failure()
                    )
                }
            }
        )
    }

    /**
     * Keeps the entry's existing configuration infos and appends the newly built engraving infos,
     * then sends the whole list. If the entry isn't in the cached cart, only the new infos are
     * sent.
     */
    private suspend fun addEngravingInCart(
        productCode: String,
        list: List<String>
    ) {
        // Reads the cached cart value without fetching.
        val cart = cartRepository.cartState.value.valueOrNull()
        if (entryNumber == null) return
        // The entry is looked up by its own entryNumber, as in findCartProduct.
        val order = cart?.entries?.firstOrNull { it.entryNumber == entryNumber }
        val cfi: MutableList<ConfigurationInfo> =
            order?.configurationInfos?.toMutableList()
                ?: mutableListOf()
        cfi.addAll(
            cartRepository.buildConfigurationInfos(
                code = productCode,
                configurationInfoType = "ENGRAVING",
                list = list,
                configurationLabel = "giftOptionMessages"
            )
        )
        engravingRepository.addEngravingToEntry(
            entryNumber = entryNumber,
            cfi = cfi
        )
        onEngravingCompleted()
    }

    /**
     * Copies the configuration infos of the first cart entry whose product code equals the
     * screen's productCode, appends the new engraving infos, and adds the product with quantity 1
     * under the engraving list id.
     */
    private suspend fun addToBag(
        product: Product,
        productCode: String,
        list: List<String>
    ) {
        val cart = cartRepository.cartState.value.valueOrNull()
        val order =
            cart?.entries?.firstOrNull { it.product?.code == this.productCode }
        val cfi: MutableList<ConfigurationInfo> =
            order?.configurationInfos?.toMutableList()
                ?: mutableListOf()
        cfi.addAll(
            cartRepository.buildConfigurationInfos(
                code = productCode,
                configurationInfoType = "ENGRAVING",
                list = list,
                configurationLabel = "giftOptionMessages"
            )
        )
        engravingRepository.addProductWithEngraving(
            product = product,
            configInfo = cfi,
            quantity = 1,
            listIds = ListId.Engraving
        )

        onEngravingCompleted()
    }

    /**
     * Cart refresh failures are swallowed, so the completion effect is still emitted. It is
     * emitted only after the refresh attempt ends.
     */
    private suspend fun onEngravingCompleted() {
        catchSuspendIgnoring {
            cartRepository.fetchCart(DataSource.Success)
        }
        _events.emit(wrapEvent(EngravingEffect.NoEffect))
    }

    /**
     * Replaces the info at configurationInfoIndex with a SUCCESS engraving, keeping the other
     * infos and their order. The index must lie inside the entry's current list, since
     * MutableList.set throws IndexOutOfBoundsException otherwise.
     */
    private suspend fun updateEntryInCart(list: List<String>) {
        val cart = cartRepository.cartState.value.valueOrNull()
        if (entryNumber == null || configurationInfoIndex == null) return
        val order = cart?.entries?.firstOrNull { it.entryNumber == entryNumber }
        val cfi: MutableList<ConfigurationInfo> =
            order?.configurationInfos?.toMutableList()
                ?: mutableListOf()
        cfi[configurationInfoIndex] = ConfigurationInfo(
            configurationLabel = "giftOptionMessages",
            configurationValues = list,
            configuratorType = "ENGRAVING",
            status = "SUCCESS"
        )

        engravingRepository.updateEntryEngraving(
            entryNumber = entryNumber,
            cfi = cfi
        )
        onEngravingCompleted()
    }

    /**
     * For each step, collects the child fields of every top-level field that has children;
     * top-level fields without children are dropped. Product limits take precedence over the
     * configured ones, and only a null falls through, so a product value of 0 wins. Example: no
     * product limits, config 3 lines and 20 characters, 5 visible children: the first 3 are kept,
     * each limited to 1..20. When neither source has a limit, lines is 0 and no fields remain.
     */
    private fun buildEngravingFields(
        steps: List<FormStep>,
        product: Product?,
        engravingConfiguration: ConfigurationEngraving?
    ): List<FormItem> {
        val mutableList: MutableList<Field> = mutableListOf()
        steps.forEach { step ->
            mutableList.addAll(step.rawStep.fields.filter { !it.fields.isNullOrEmpty() }
                .run {
                    val nestedFields: MutableList<Field> = mutableListOf()
                    // The filter above kept only fields with non-empty child lists, so the !! here
                    // cannot meet null.
                    forEach { stepField -> nestedFields.addAll(stepField.fields!!) }
                    nestedFields
                })
        }
        val lines = product?.maxEngravingLinesAllowed
            ?: engravingConfiguration?.maxEngravingLinesAllowed
            ?: 0
        val characters = product?.maxEngravingCharacterAllowed
            ?: engravingConfiguration?.maxEngravingCharacterAllowed
            ?: 0

        return mutableList
            .filter { field ->
                field.type != FieldType.HIDDEN
            }
            .take(lines)
            .apply {
                // every visible line gets the same length constraint (1..characters)
                val constraints = listOf(
                    Constraint(
                        parameters = Parameters(
                            max = characters,
                            min = 1
                        ),
                        type = ConstraintType.LENGTH.type
                    )
                )
                // The constraints are attached before toFormItem runs on each field.
                forEach { field -> field.addConstraints(constraints) }
            }
            .map {
                it.toFormItem()
            }
    }

    /**
     * Sets data to Loading, then fetches the form and the terms path in parallel inside
     * coroutineScope, so a failure in either fails the whole block. The product is loaded only
     * after the form has arrived. The terms path is awaited last, inside the final update, so its
     * fetch overlaps the other work. On error, the screen-level failure's retry dispatches
     * Cancelled, which runs this method again.
     */
    private suspend fun getData() {
        catchSuspend(
            block = {
                coroutineScope {
                    updateState { state ->
                        state.copy(
                            data = UiState.Loading()
                        )
                    }

                    val deferredForm =
                        async {
                            formRepository.getForm(FormName.ENGRAVE, DataSource.Idle)
                                .requireNonNullOrThrow()
                        }
                    val deferredTermsAndConditionsPath =
                        async { configRepository.getValueByEnvironment(AppConfigKey.TermsConditionsPath) as? String }
                    val form = deferredForm.await()

                    val list = form.steps.toFormSteps()

                    // Takes a snapshot of the current value; later changes are not observed here.
                    val engravingConfiguration =
                        (configRepository.secondaryConfigView).value

                    val formUIState = FormUIState(
                        steps = list,
                        currentStepIndex = 0,
                    )

                    val product = loadProduct().requireNonNullOrThrow()
                    val headerResId = headerAndroidResId.requireNonNullOrThrow()
                    val formItems = buildEngravingFields(list, product, engravingConfiguration)

                    updateState { state ->
                        state.copy(
                            data = success(
                                EngravingData(
                                    formUIState = formUIState,
                                    product = product,
                                    buttonMessage = headerResId,
                                    fields = formItems
                                )
                            ),
                            engravingConfiguration = engravingConfiguration,
                            termsAndConditionsPath = deferredTermsAndConditionsPath.await()

                        )
                    }
                }
            },
            onError = { error ->
                updateState { state ->
                    state.copy(
                        data = error.failure(
                            presentation = UIError.Presentation.Screen
                        ) {
                            dispatch(EngravingEvent.Cancelled)
                        }
                    )
                }
            }
        )
    }

    /**
     * In edit mode the product comes from the cached cart. Otherwise the full product is fetched
     * by productCode, and null is returned when productCode is also null.
     */
    private suspend fun loadProduct(): Product? {
        return if (entryNumber != null) {
            findCartProduct()
        } else {
            productCode?.let { productCode ->
                fetchProduct(productCode)
            }
        }
    }

    private suspend fun fetchProduct(productCode: String): Product? {
        return productsRepository.getProduct(
            productCode = productCode, fieldsRequested = FieldsRequested.FULL
        )
    }

    /**
     * When configurationInfoIndex is set, the stored values become prefill keyed by one-based line
     * names. For example, ["Happy", "Day"] becomes {engraveMessageLine1="Happy",
     * engraveMessageLine2="Day"}. The index must exist in the entry's infos, because get throws
     * otherwise.
     */
    private fun findCartProduct(): Product? {
        val cart = cartRepository.cartState.value.valueOrNull()
        val selectedEntry =
            cart?.entries?.firstOrNull { it.entryNumber == entryNumber }
        val product = selectedEntry?.product

        if (configurationInfoIndex != null) {

            val formItems = selectedEntry?.configurationInfos
                ?.get(configurationInfoIndex)?.configurationValues
                ?.mapIndexed { index, value -> "engraveMessageLine${index + 1}" to value }
                ?.toMap() ?: emptyMap()

            formUseCase.setPrefill(formItems)
        }
        return product
    }

    /**
     * Ignored until data has loaded. Only formUIState is replaced, so product and fields stay as
     * they are. Continue dispatches Dismissed, which runs the submission in a new coroutine.
     */
    private suspend fun handleFormAction(action: FormAction) {
        val formState = uiState.value.data.valueOrNull()?.formUIState ?: return

        val update = formRepository.handleFormAction(
            formUIState = formState,
            formAction = action,
            onContinue = { dispatch(EngravingEvent.Dismissed) }
        )

        val data = uiState.value.data.map { it.copy(formUIState = update) }
        updateState { it.copy(data = data) }
    }

    /**
     * Nothing is sent unless an engraving product code is configured and both the loaded product
     * and its defaultSkuOrCode are non-null. In that case addEngraving still resets asyncAction to
     * Empty. A null field value becomes the string "null" through toString. The first matching
     * branch of the when wins, so an entry with an index is replaced rather than appended.
     */
    private suspend fun submitEngraving(
        finalValue: Map<String, Any?>
    ) {
        val cfg = configRepository.secondaryConfigView.value
        val engravingProductCode = cfg?.engravingProduct?.code
        val data = finalValue.values.map { it.toString() }.toList()
        val engravingProduct = uiState.value.data.valueOrNull()?.product
        val sSku = engravingProduct?.defaultSkuOrCode

        if (!engravingProductCode.isNullOrEmpty() && engravingProduct != null && sSku != null) {
            when {
                entryNumber != null && configurationInfoIndex != null -> {
                    updateEntryInCart(data)
                }
                entryNumber != null -> {
                    addEngravingInCart(engravingProductCode, data)
                }
                else -> {
                    addToBag(
                        product = engravingProduct,
                        productCode = engravingProductCode,
                        list = data
                    )
                }
            }
        }
    }
}
