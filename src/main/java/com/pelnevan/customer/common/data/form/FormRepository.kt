/*
 * Loads form definitions by slug, keeps them in an in-memory cache that is cleared on each locale
 * emission, and runs local and server validation for form steps. A fetch first calls the form
 * controller, then reads the parsed form from the FormManager the provider returns. The cache is
 * shared by the locale collector and both getForm paths. Step validation combines the
 * FormDataSource result with a server check on the step's submit slug. handleFormAction turns UI
 * actions into a new FormUIState.
 */
package com.pelnevan.customer.common.data.form

import com.gartetra.asw.consumer2.FormManager
import com.gartetra.asw.consumer2.forms.models.Form
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.gartetra.asw.consumer2.network.network.controller.FormController
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.entities.form.FormName
import com.pelnevan.customer.common.entities.form.FormValidation
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.isValidInput
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class FormRepository(
    private val apiManager: ApiManager,
    private val formManagerProvider: () -> FormManager,
    private val configRepository: ConfigRepository,
    private val formDataSource: FormDataSource,
    scope: CoroutineScope
) {
    /**
     * Read through apiManager on every access instead of being stored, so each call uses whatever
     * controller apiManager holds at that moment.
     */
    private val formController: FormController
        get() = apiManager.formController

    /**
     * Keyed by the bare slug, never the ".json" variant, and holds only non-null forms.
     */
    private val formCache = hashMapOf<String, Form>()

    init {
        // Cached forms are locale dependent, so drop them whenever the locale changes
        scope.launchSafe {
            configRepository.localeFlow.collect { formCache.clear() }
        }
    }

    data class FormResponse(
        val response: ApiResponseWrapper<String?>? = null,
        val form: Form? = null
    )

    fun resetForm(formUIState: FormUIState) = formUIState.copy(parameters = emptyMap())

    private suspend fun fetchForm(slug: String): Form? {
        /**
         * The unwrapped result is not used; the returned form comes only from the form manager
         * lookup below.
         */
        catchSuspendIgnoring {
            formController.getFormById(slug).unwrapOrThrow()
        }
        val formManager = formManagerProvider()
        /**
         * Tries the bare slug first and then the ".json" name, for example "engrave-form" and then
         * "engrave-form.json". Either hit is cached under the bare slug.
         */
        val form = formManager.getForm(slug) ?: formManager.getForm("$slug.json")
        if (form != null) {
            formCache[slug] = form
        }
        return form
    }

    suspend fun getForm(name: FormName, dataSource: DataSource): Form? {
        Timber.d("GetForm -- Retrieving $name")
        val slug = name.toFormSlug()
        // Idle prefers the cache and then fetches. Loading reads only the cache and can return
        // null without any network call. Success fetches first and falls back to the cache.
        // Failure always fetches and ignores the cache.
        return when (dataSource) {
            DataSource.Idle -> getCachedForm(slug) ?: fetchForm(
                slug
            )
            DataSource.Loading -> getCachedForm(slug)
            DataSource.Success -> fetchForm(
                slug
            ) ?: getCachedForm(slug)
            DataSource.Failure -> fetchForm(
                slug
            )
        }
    }

    /**
     * Unlike the FormName overload, this also returns the raw response. With shouldFetchFromCache
     * false the cache is bypassed but still refreshed.
     */
    suspend fun getForm(slug: String, shouldFetchFromCache: Boolean = true): FormResponse {
        Timber.d("GetForm -- Retrieving $slug")
        if (shouldFetchFromCache && formCache.containsKey(slug))
            // A cache hit returns a null response, and the form is non-null because only non-null
            // forms are stored.
            return FormResponse(form = formCache[slug])

        val response = formController.getFormById(slug)

        val formManager = formManagerProvider()
        val form = formManager.getForm(slug)
        if (form != null) {
            formCache[slug] = form
        }

        // On an unsuccessful response the bare-slug form is not returned and the ".json" lookup is
        // used instead, even though the bare-slug form may already be cached above.
        return FormResponse(response, if (response.isSuccessful) form else formManager.getForm("$slug.json"))
    }

    fun getCachedForm(slug: String) = formCache[slug]

    private suspend fun validate(slug: String, params: Map<String, Any?>) {
        // Null-valued params are dropped before sending, and the response goes through
        // unwrapOrThrow with its result discarded.
        formController.validateStep(params.filterNotNullValues(), slug).unwrapOrThrow()
    }

    suspend fun submit(slug: String, params: Map<String, Any?>): ApiResponseWrapper<Unit> {
        // Hits the same endpoint as validate but returns the wrapper unwrapped, so the caller
        // decides how to handle failure.
        return formController.validateStep(params.filterNotNullValues(), slug)
    }

    fun validateForm(
        formUIState: FormUIState,
        validateRequired: Boolean = true,
        validateFormat: Boolean = true,
        showErrors: Boolean = false,
        ignoreAdditionalDataStep: Boolean = false
    ): FormValidation {
        // No step index is passed here, and each flag is mapped onto a differently named data
        // source parameter.
        val result = formDataSource.validateStep(
            formUIState,
            includeExtraParams = validateRequired,
            showManualAddressIfFailed = ignoreAdditionalDataStep,
            useCollectedExtraParams = validateFormat,
            forceFieldErrorRefresh = showErrors
        )

        // validateStep returns (state, valid), and FormValidation takes them in the opposite order.
        return FormValidation(result.second, result.first, emptyMap())
    }

    /**
     * ignoreAdditionalDataStep defaults to true only on the last step, for example at index 2 of
     * three steps.
     */
    suspend fun validateStep(
        formUIState: FormUIState,
        currentStepIndex: Int,
        validateRequired: Boolean = true,
        validateFormat: Boolean = true,
        showErrors: Boolean = false,
        ignoreAdditionalDataStep: Boolean = currentStepIndex == formUIState.steps.lastIndex,
        transformParameters: ((prev: Map<String, Any?>, next: Map<String, Any?>) -> Map<String, Any?>)? = null,
        additionalParams: Map<String, Any?> = emptyMap(),
    ): FormValidation {
        // The arguments are positional, so their order must match the data source signature.
        val result = formDataSource.validateStep(
            formUIState,
            currentStepIndex,
            validateRequired,
            ignoreAdditionalDataStep,
            validateFormat,
            showErrors
        )

        // An out-of-range index falls back to the last step. With no steps at all, the local
        // result is returned with null parameters and no server call is made.
        val currentStep = formUIState.steps.getOrNull(currentStepIndex) ?: formUIState.steps.lastOrNull()
            ?: return FormValidation(result.second, result.first, null)
        val submit = currentStep.rawStep.submit
        val dataStep = currentStep.rawStep.mapDataToDto(formUIState.parameters) + additionalParams
        // transformParameters receives the full current parameters and the step DTO, and its
        // result replaces what is sent and returned.
        val filteredStep = transformParameters?.invoke(formUIState.parameters, dataStep) ?: dataStep

        // The server check runs whenever the step has a submit slug, whatever result.second says.
        submit?.let { validate(it, filteredStep) }
        // New parameters are returned only when local validation passed and a submit slug exists.
        val newParameters = if (result.second && submit != null) filteredStep else null

        return FormValidation(result.second, result.first, newParameters)
    }


    fun handleFormAction(
        formUIState: FormUIState,
        formAction: FormAction,
        onShowInfo: (message: String) -> Unit = {},
        onContinue: () -> Unit = {},
        onParameterUpdate: (action: FormAction.OnValueChanged) -> Unit = {},
        onCurrentStepChanged: (nextStep: Int) -> FormUIState = { formUIState }
    ): FormUIState {
        var newFormUIState = formUIState
        when (formAction) {
            FormAction.Confirm -> newFormUIState = formUIState.copy(manualAddress = false)
            is FormAction.OnValueChanged -> {
                // Input that fails isValidInput leaves the state unchanged and skips
                // onParameterUpdate.
                if (formAction.field.isValidInput(formAction.value)) {
                    onParameterUpdate(formAction)
                    newFormUIState = formUIState.withParameter(
                        key = formAction.field.name,
                        value = formAction.value
                    )
                    // Only the state from the revalidation is kept, and the field's validateField
                    // flag decides whether extra params are included.
                    newFormUIState = formDataSource.validateStep(
                        formUIState = newFormUIState,
                        includeExtraParams = formAction.validateField,
                        useCollectedExtraParams = false,
                    ).first
                }
            }

            is FormAction.ShowError -> {
                onShowInfo(
                    formAction.message
                )
            }
            is FormAction.Dismiss -> onContinue()
            FormAction.Submit -> Unit
            is FormAction.SelectIndex -> formAction.index?.let {
                // The index is treated as one-based, so index 3 calls onCurrentStepChanged(2). A
                // null index changes nothing, and the default callback returns the original state.
                newFormUIState = this.validateForm(onCurrentStepChanged(it - 1), showErrors = true).formUIState
            }
        }

        return newFormUIState
    }

    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.filterNotNullValues() = filterValues { it != null } as Map<String, Any>

    /**
     * The when is an exhaustive expression, so every new FormName constant needs a slug here
     * before the code compiles.
     */
    fun FormName.toFormSlug(): String = when (this) {
        FormName.CREDENTIALS_EMAIL_CHANGE -> "change-email-form"
        FormName.CREDENTIALS_PASSWORD_CHANGE -> "change-password-form"
        FormName.REGISTRATION -> "app-registration-form"
        FormName.ENGRAVE -> "engrave-form"
        FormName.CHECKOUT_E_GIFT_CARDS_FORM -> "checkout-gift-card-form"
        FormName.E_GIFT_CARDS -> "egiftcardForm"
        FormName.E_GIFT_APP_FORM -> "egiftcardAppForm"
        FormName.E_GIFT_CARD_ORDER_EDIT_FORM -> "eGiftCardOrderEditForm"
    }
}
