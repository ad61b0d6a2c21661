package com.pelnevan.customer.ui.tab.home.home.data

import com.pelnevan.customer.common.data.LocationSettingsException

/** Si el error es de ajustes de ubicacion, lo refleja en el estado. */
internal suspend fun HomeViewModel.handleLastLocationError(throwable: Throwable?) {
    // Null and other errors change nothing; this check guards the unchecked cast in the state
    // update.
    if (throwable is LocationSettingsException) {
        updateState { locationSettingsErrorUpdate(throwable) }
    }
}
