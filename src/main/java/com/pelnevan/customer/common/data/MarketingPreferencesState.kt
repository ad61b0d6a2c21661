/*
 * Holds grouped consents, an optional error message and an in-progress flag, all null or false by
 * default.
 */
package com.pelnevan.customer.common.data

import com.gartetra.asw.consumer2.network.model.consent.ConsentGrouped

data class MarketingPreferencesState(
    val consents: List<ConsentGrouped>? = null,
    val errorMessage: String? = null,
    val isInProgress: Boolean = false
)
