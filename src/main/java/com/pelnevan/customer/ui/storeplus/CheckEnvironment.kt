/*
 * Sets the environment from a country code, refreshing a logged-in user only when it changes, then
 * after two seconds writes an unchanged copy of the UI state.
 */
package com.pelnevan.customer.ui.storeplus

import com.pelnevan.customer.common.entities.variants.Environments
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun StorePlusAppViewModel.checkEnvironment(country: String) {
    val currentEnvironment = configurationRepository.config.environment
    // Only "ie" maps to IrelandUk; any other code, empty included, maps to EnglishUk.
    val newEnvironment = if (country == "ie") Environments.IrelandUk else Environments.EnglishUk
    if (currentEnvironment != newEnvironment) {
        configurationRepository.setEnvironment(newEnvironment)
        if (userRepository.loggedInFlow.first()) userRepository.refreshUser()
    }
    delay(2000)
    _uiState.update { it.copy() }
}
