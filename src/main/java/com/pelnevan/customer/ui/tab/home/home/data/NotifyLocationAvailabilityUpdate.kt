package com.pelnevan.customer.ui.tab.home.home.data

import homestate.HomeState
import homestate.LocationError

/**
 * Pura: copia el estado con un LocationError creado a partir de la disponibilidad de ubicacion.
 */
internal fun HomeState.notifyLocationAvailabilityUpdate(isLocationAvailable: Boolean): HomeState = copy(
    locationError = LocationError(isLocationAvailable)
)
