package com.pelnevan.customer.ui.stores

import com.pelnevan.customer.common.utils.UiError

/**
 * list stays null until the repository first emits; initialCoordinates stays null until a location
 * fetch starts.
 */
data class StoresUiState(
    val hasLocationPermissions: Boolean = false,
    val initialCoordinates: Pair<Double, Double>? = null,
    val mapBounds: MapBounds? = null,
    val list: List<StoreItem>? = null,
    val uiMode: StoresUiMode = StoresUiMode.Map,
    val isInProgress: Boolean = false,
    val error: UiError? = null,
)
