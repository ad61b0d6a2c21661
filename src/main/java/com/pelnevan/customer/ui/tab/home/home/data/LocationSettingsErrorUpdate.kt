package com.pelnevan.customer.ui.tab.home.home.data

import com.pelnevan.customer.common.data.LocationSettingsException
import homestate.HomeState
import homestate.LocationError

/**
 * Pura: copia el estado con el LocationError construido a partir de la excepcion de ajustes de
 * ubicacion.
 */
internal fun HomeState.locationSettingsErrorUpdate(throwable: Throwable): HomeState = copy(
    locationError = LocationError(
        (throwable as LocationSettingsException).customerMessage,
        false
    )
)
