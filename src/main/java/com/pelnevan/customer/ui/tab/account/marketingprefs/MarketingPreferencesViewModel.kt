/*
 * Builds MarketingPreferencesUiState from repository and config data and sends consent toggles
 * back to the repository. On creation it launches the config lookup, then starts collecting
 * repository state, then asks the repository to fetch. The collector copies only progress, error
 * and consents, so a URL stored by the config coroutine survives later emissions. Toggles never
 * touch local state, so they reach the screen only through repository state.
 */
package com.pelnevan.customer.ui.tab.account.marketingprefs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.consent.Consent
import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplate
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.MarketingPreferencesRepository
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.common.utils.UiError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MarketingPreferencesViewModel(
  marketingPreferencesRepository: MarketingPreferencesRepository,
  configRepository: ConfigRepository,
) : ViewModel(), StateHolder {
  private val marketingPreferencesRepository: MarketingPreferencesRepository

  private val configRepository: ConfigRepository

  /**
   * Every write goes through update, whose atomic copy keeps the two coroutines from overwriting
   * each other's fields.
   */
  private val mutableUiState: MutableStateFlow<MarketingPreferencesUiState>
  override val state: StateFlow<MarketingPreferencesUiState>

  init {
    this.marketingPreferencesRepository = marketingPreferencesRepository
    this.configRepository = configRepository
    mutableUiState = MutableStateFlow(MarketingPreferencesUiState())
    state = mutableUiState.asStateFlow()
    getPrivacyPolicyVideoUrlFromConfig()
    collectMarketingPreferencesState()
    marketingPreferencesRepository.fetchMarketingPreferences()
  }

  fun collectMarketingPreferencesState() {
    viewModelScope.launch {
      // Each emission replaces progress, error and consents. A null errorMessage clears the error.
      // Groups holding 2 and 1 templates flatten to 3 consents, and null groups or null template
      // lists count as empty.
      marketingPreferencesRepository.state.collect { repoState ->
        mutableUiState.update { currentState ->
          currentState.copy(
            isInProgress = repoState.isInProgress,
            error = repoState.errorMessage?.let { UiError(message = it) },
            consents = repoState.consents?.flatMap { grouped -> grouped.consentTemplate.orEmpty() }.orEmpty(),
          )
        }
      }
    }
  }

  fun getPrivacyPolicyVideoUrlFromConfig() {
    viewModelScope.launch {
      // A null value leaves privacyPolicyVideoUrl unset; any other value is stored through
      // toString().
      val url = configRepository.getValue(AppConfigKey.PrivacyPolicyVideoUrl)
      if (url != null) {
        mutableUiState.update { currentState -> currentState.copy(privacyPolicyVideoUrl = url.toString()) }
      }
    }
  }

  /**
   * Clears only the error without fetching again, so consents and progress stay as they were.
   */
  override fun refresh() {
    mutableUiState.update { it.copy(error = null) }
  }

  fun toggleConsent(consentTemplate: ConsentTemplate) {
    // A missing consent is treated as inactive, so toggling it activates it
    val updatedConsent = (consentTemplate.currentConsent?.let { it.copy(active = it.active != true) } ?:
      Consent(true, null, null, null, null))
    // Active flips so that true becomes false and false or null becomes true. The other consent
    // and template fields are copied unchanged.
    val updatedTemplate = consentTemplate.copy(currentConsent = updatedConsent)
    // Sent as a one-item list.
    marketingPreferencesRepository.updateConsentTemplate(listOf(updatedTemplate))
  }
}
