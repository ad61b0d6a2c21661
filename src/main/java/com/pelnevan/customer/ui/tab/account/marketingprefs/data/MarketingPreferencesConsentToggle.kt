/*
 * Flips the active flag of one consent template's consent and saves the changed template through
 * the view model's consents repository.
 */
package com.pelnevan.customer.ui.tab.account.marketingprefs.data

import com.gartetra.asw.consumer2.network.model.consent.Consent
import com.pelnevan.customer.ui.tab.account.marketingprefs.MarketingPreferencesViewModel
import marketingprefs.ConsentToggleAction

internal class MarketingPreferencesConsentToggle(
    private val action: ConsentToggleAction,
    private val viewModel: MarketingPreferencesViewModel
) {
    suspend operator fun invoke() {
        val template = action.template
        val currentConsent = template.currentConsent
        // A missing consent becomes a new active one; otherwise true turns false, and false or
        // null turns true.
        val updatedConsent = currentConsent?.copy(active = currentConsent.active != true) ?: Consent(true, null, null, null, null)

        viewModel.getConsentsRepository().saveConsents(listOf(template.copy(currentConsent = updatedConsent)))
    }
}
