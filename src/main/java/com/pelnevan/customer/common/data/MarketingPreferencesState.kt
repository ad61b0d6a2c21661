package com.pelnevan.customer.common.data

/**
 * With every default, an instance has no consents, no error and nothing in progress.
 */
data class MarketingPreferencesState(
    val consents: List<Consent>? = null,
    val errorMessage: String? = null,
    val isInProgress: Boolean = false
)
