/*
 * Holds the optional support-page links for the support screen, each null until loaded.
 */
package com.pelnevan.customer.reception.ui.welcome

data class SupportScreenUiState(
    val faqLink: String? = null,
    val termsConditionsLink: String? = null,
    val privacyPolicyLink: String? = null,
)
