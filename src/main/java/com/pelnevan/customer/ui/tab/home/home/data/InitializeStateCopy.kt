package com.pelnevan.customer.ui.tab.home.home.data

import homestate.HomeState

/**
 * Pura: copia el estado reasignando su contenido actual.
 */
internal fun HomeState.initializeStateCopy(): HomeState = copy(
    content = content
)
