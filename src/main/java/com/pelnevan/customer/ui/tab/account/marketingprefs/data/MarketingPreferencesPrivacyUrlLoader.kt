/*
 * Reads the privacy policy video URL from configuration and, when one comes back, writes it into
 * the view model's state.
 */
package com.pelnevan.customer.ui.tab.account.marketingprefs.data

import com.pelnevan.customer.common.entities.configuration.AppConfigKey
import com.pelnevan.customer.ui.tab.account.marketingprefs.MarketingPreferencesViewModel
import kotlinx.coroutines.flow.update

internal class MarketingPreferencesPrivacyUrlLoader(
    private val viewModel: MarketingPreferencesViewModel
) {
    suspend operator fun invoke() {
        val url = viewModel.getConfigurationRepository().fetch(AppConfigKey.PrivacyPolicyVideoUrl, false)
        // A null URL leaves the state untouched, so any earlier value stays.
        if (url != null) {
            // update re-applies the copy against the latest state value, so other fields changed
            // meanwhile are kept.
            viewModel.getStateFlow().update { it.copy(privacyPolicyVideoUrl = url) }
        }
    }
}
