/*
 * Loads a customer's marketing consent templates and their groups, combines them into one
 * observable state, and sends consent changes before reloading. Each public method launches a
 * coroutine on the private background scope, sets the in-progress flag, then replaces the state
 * with a freshly built one or with the current state plus an error message. Callers get results
 * only by collecting state, since both public methods return nothing.
 */
package com.pelnevan.customer.common.data

import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplate
import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplateGroupList
import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplatesWrapper
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.controller.ConsentController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MarketingPreferencesRepository(
    private val apiManager: ApiManager,
) {
    /**
     * The supervisor job keeps one failed launch from cancelling the scope, so later fetches and
     * updates can still run.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val mutableState = MutableStateFlow(
        MarketingPreferencesState()
    )
    val state: StateFlow<MarketingPreferencesState> = mutableState.asStateFlow()

    private fun getConsentController(): ConsentController = apiManager.consentController

    fun fetchMarketingPreferences() {
        scope.launch {
            mutableState.update { it.copy(isInProgress = true) }
            // Assignment replaces the whole state, so every field except consents takes its
            // constructor default.
            mutableState.value = getConsentsAsState()
        }
    }

    private suspend fun getConsentTemplateGroups(): ConsentTemplateGroupList {
        val templateGroupsResponse = getConsentController().getConsentTemplateGroups()
        if (!templateGroupsResponse.isSuccessful) {
            throw RepositoryException(templateGroupsResponse.errorMessage)
        }
        // A successful response with no body is still treated as a failure, with no message.
        return templateGroupsResponse.body ?: throw RepositoryException()
    }

    private suspend fun getConsentTemplates(): List<ConsentTemplate> {
        val templatesResponse = getConsentController().getConsentTemplates()
        if (!templatesResponse.isSuccessful) {
            throw RepositoryException(templatesResponse.errorMessage)
        }
        // Here a missing body yields an empty list instead of an error.
        return templatesResponse.body?.consentTemplates ?: listOf()
    }

    private suspend fun getConsentsAsState(): MarketingPreferencesState {
        try {
            return coroutineScope {
                // Templates and groups are loaded in parallel
                val templatesDeferred = async { getConsentTemplates() }
                val templateGroupsDeferred = async { getConsentTemplateGroups() }
                // If either request throws, coroutineScope cancels the other and rethrows, and
                // only RepositoryException is turned into an error state below.
                val groupedConsentList = getConsentController().groupTemplates(
                    templateGroupsDeferred.await(),
                    templatesDeferred.await()
                )
                MarketingPreferencesState(
                    consents = groupedConsentList,
                )
            }
        } catch (e: RepositoryException) {
            // Keeps the consents already shown and only sets the error and clears the progress
            // flag.
            return mutableState.value.copy(
                errorMessage = e.message,
                isInProgress = false
            )
        }
    }

    fun updateConsentTemplate(consentsToUpdate: List<ConsentTemplate>) {
        scope.launch {
            mutableState.update { it.copy(isInProgress = true) }
            val updateResponse = getConsentController().updateCustomerConsents(
                consents = ConsentTemplatesWrapper(consentsToUpdate)
            )

            if (!updateResponse.isSuccessful) {
                mutableState.update {
                    it.copy(
                        errorMessage = updateResponse.errorMessage,
                        isInProgress = false
                    )
                }
                // On a failed update there is no reload, so the consents shown before the update
                // remain.
                return@launch
            }

            mutableState.value = getConsentsAsState()
        }
    }
}
