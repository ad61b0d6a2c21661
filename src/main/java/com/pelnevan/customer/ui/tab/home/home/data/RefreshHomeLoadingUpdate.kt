package com.pelnevan.customer.ui.tab.home.home.data

import homestate.HomeState

/**
 * Pura: activa el progreso de carga (isLoading = true) para refrescar la home conservando el
 * estado previo.
 */
internal fun HomeState.refreshHomeLoadingUpdate(): HomeState = copy(
    isLoading = true
)
