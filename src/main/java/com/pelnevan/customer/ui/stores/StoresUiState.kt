package com.pelnevan.customer.ui.stores

import com.pelnevan.customer.common.utils.BaseUiState
import com.pelnevan.customer.common.utils.UiError

/**
 * Defaults describe map mode with no permission, no bounds and an empty list; initialCoordinates
 * stays null until a location fetch starts.
 */
data class StoresUiState(
    val hasLocationPermissions: Boolean = false,
    val initialCoordinates: Pair<Double, Double>? = null,
    val mapBounds: MapBounds? = null,
    val list: List<StoreItem> = emptyList(),
    val uiMode: StoresUiMode = StoresUiMode.Map,
    override val isInProgress: Boolean = false,
    override val error: UiError? = null,
) : BaseUiState
