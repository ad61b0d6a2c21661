/*
 * Loads the FAQ, terms and privacy links from the configuration repository once, when the view
 * model is created, and exposes them as a read-only state flow. The screen starts with all three
 * links null and then gets one replacement state after all three reads finish.
 */
package com.pelnevan.customer.reception.ui.welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SupportViewModel(
    private val configRepository: ConfigRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(SupportScreenUiState())
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // The as? String cast turns a missing or non-string value into null instead of
            // throwing.
            val faqLink = configRepository.getValueByEnvironment(AppConfigKey.FaqPath) as? String
            val termsConditionsLink = configRepository.getValueByEnvironment(AppConfigKey.TermsConditionsPath) as? String
            val privacyPolicyLink = configRepository.getValueByEnvironment(AppConfigKey.PrivacyPolicyPath) as? String
            // Builds the state from scratch, so one emission carries all three links together.
            _uiState.update {
                SupportScreenUiState(
                    faqLink = faqLink,
                    termsConditionsLink = termsConditionsLink,
                    privacyPolicyLink = privacyPolicyLink
                )
            }

        }
    }
}
