package com.pelnevan.customer.ui.tab.products.pdp.data

import com.gartetra.asw.consumer2.network.model.ConfigurationEngraving
import com.pelnevan.customer.common.domain.datatypes.UiState

// Transform used to combine the state with the engraving configuration into a pair
suspend fun collectEngravingEnabledState(
    engravingEnabledState: UiState<ConfigurationEngraving?>,
    configurationEngraving: ConfigurationEngraving,
): Pair<UiState<ConfigurationEngraving?>, ConfigurationEngraving> =
    Pair(engravingEnabledState, configurationEngraving)
