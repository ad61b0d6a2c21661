package com.pelnevan.customer.ui.stores

import com.pelnevan.customer.common.utils.ErrorStatus
import com.pelnevan.customer.common.utils.UiError

/**
 * Defaults describe map mode with no permission, no bounds and an empty list.
 */
data class StoresUiState(
    val hasLocationPermissions: Boolean = false,
    val initialCoordinates: Pair<Double, Double>? = null,
    val mapBounds: MapBounds? = null,
    val list: List<StoreItem> = emptyList(),
    val uiMode: StoresUiMode = StoresUiMode.Map,
    val isInProgress: Boolean = false,
    val error: UiError? = null,
) : ErrorStatus {

    override val hasError: Boolean
        get() = isInProgress

    override val errorEntity: UiError?
        get() = error
}
