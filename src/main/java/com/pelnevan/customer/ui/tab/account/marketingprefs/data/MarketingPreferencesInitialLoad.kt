/*
 * Runs the screen's first load by suspending on the view model's collectMarketingPreferencesState
 * call, in the caller's coroutine.
 */
package com.pelnevan.customer.ui.tab.account.marketingprefs.data

import com.pelnevan.customer.ui.tab.account.marketingprefs.MarketingPreferencesViewModel

internal class MarketingPreferencesInitialLoad(
    private val viewModel: MarketingPreferencesViewModel
) {
    suspend operator fun invoke() {
        viewModel.collectMarketingPreferencesState()
    }
}
