/*
 * Loads consent templates and their groups from the consent client and publishes UI states to a
 * shared state flow. Each public call launches in the injected scope and emits a loading state,
 * then a success state with grouped templates or an error state. Updates reuse the same fetch
 * afterwards.
 */
package com.pelnevan.customer.common.data.marketing

import com.gartetra.asw.consumer2.network.model.consent.ConsentGrouped
import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplate
import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplateGroupList
import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplatesWrapper
import com.pelnevan.customer.common.ext.safeCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import response.getOrThrow
import state.ConsentsLoadingState
import state.ConsentsSuccessState
import state.toErrorState

class MarketingPreferencesRepository(
    private val client: ConsentControllerProvider,
    private val scope: CoroutineScope,
    private val events: MutableStateFlow<MarketingPreferencesUiEvent>,
) {
    fun fetchMarketingPreferences() {
        scope.launch {
            events.emit(ConsentsLoadingState())

            events.emit(getConsentsAsState())
        }
    }

    private suspend fun getConsentsAsState() = safeCall<MarketingPreferencesUiEvent>(
        {
            coroutineScope {
                // Both requests start before either is awaited, so they run concurrently; a
                // failure in one fails the coroutineScope and reaches safeCall's error lambda.
                val consentTemplates = async { getConsentTemplates() }
                val consentTemplateGroups = async { getConsentTemplateGroups() }
                client()

                val consentTemplateGroupList = consentTemplateGroups.await()
                val consentTemplateList = consentTemplates.await()

                // Templates without a group come first, then one entry per group
                val consents = ArrayList<ConsentGrouped>()
                val ungroupedTemplates = consentTemplateList.filter { it.groupId == null }
                if (ungroupedTemplates.isNotEmpty()) {
                    consents.add(ConsentGrouped(null, ungroupedTemplates))
                }
                // A null group list leaves only the ungrouped entry; a group without templates
                // still gets an empty entry, and templates matching no group are dropped.
                consentTemplateGroupList.consentTemplateGroups?.forEach { group ->
                    consents.add(ConsentGrouped(group, consentTemplateList.filter { it.groupId == group.id }))
                }
                // sortedBy puts the null-id ungrouped entry first; group ids 3 and 1 come out as
                // null, 1, 3.
                ConsentsSuccessState(consents.sortedBy { it.group?.id })
            }
        },
        { it.toErrorState() },
        false,
    )

    private suspend fun getConsentTemplates(): List<ConsentTemplate> =
        client().getConsentTemplates().getOrThrow().consentTemplates.orEmpty()

    private suspend fun getConsentTemplateGroups(): ConsentTemplateGroupList =
        client().getConsentTemplateGroups().getOrThrow()

    fun updateConsentTemplate(consentTemplateList: List<ConsentTemplate>?) {
        scope.launch {
            safeCall({
                events.emit(ConsentsLoadingState())
                client().updateConsentTemplate(ConsentTemplatesWrapper(consentTemplateList))
                    .getOrThrow()
                // Refetching replaces the loading state with fresh server data; a failed update
                // skips this and emits an error state.
                events.emit(getConsentsAsState())
            }, {
                events.emit(it.toErrorState())
            }, false)
        }
    }
}
