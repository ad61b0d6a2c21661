/*
 * Reacts to each emitted environment by marking the home screen as refreshing and then storing the
 * environment's country code in the view model's state through LocaleStateUpdate.
 */
package com.pelnevan.customer.ui.tab.home.data

import com.gartetra.asw.consumer2.lang.locale.SupportedEnvironment
import kotlinx.coroutines.flow.FlowCollector

internal class LocaleCollector(private val viewModel: HomeViewModel) : FlowCollector<SupportedEnvironment> {
    
    override suspend fun emit(value: SupportedEnvironment) {
        updateLocale(value)
    }
    
    private suspend fun updateLocale(environment: SupportedEnvironment) {
        viewModel.updateRefreshing(isRefreshing = true)
        viewModel.updateState { LocaleStateUpdate(environment.country)(it) }
    }
}
