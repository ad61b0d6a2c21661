/*
 * Immutable state for the marketing preferences screen: progress and error from the base contract,
 * plus a flat consent list and an optional video URL.
 */
package com.pelnevan.customer.ui.tab.account.marketingprefs

import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplate
import com.pelnevan.customer.common.utils.BaseUiState
import com.pelnevan.customer.common.utils.UiError

/**
 * Defaults give an idle, error-free state with no consents, which the view model starts from.
 */
data class MarketingPreferencesUiState(
  override val isInProgress: Boolean = false,
  override val error: UiError? = null,
  val consents: List<ConsentTemplate> = emptyList(),
  val privacyPolicyVideoUrl: String? = null
) : BaseUiState
