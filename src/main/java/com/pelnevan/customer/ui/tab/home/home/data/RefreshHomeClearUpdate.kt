package com.pelnevan.customer.ui.tab.home.home.data

import homestate.HomeState

/** Pura: desactiva el progreso de carga (isLoading = false). */
internal fun HomeState.refreshHomeClearUpdate(): HomeState = copy(
    isLoading = false
)
