/*
 * Pairs a UiState of CardState with a FeatureList; both default to empty values, so CardUIState()
 * needs no arguments.
 */
package com.pelnevan.customer.ui.tab.rewards.card.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.domain.datatypes.list.emptyListWrapper

data class CardUIState(
    val data: UiState<CardState> = UiState.Empty,
    val features: FeatureList = emptyListWrapper(),
) {
    companion object
}
