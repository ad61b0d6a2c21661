/*
 * Sets minDistance from stored preferences, else from the app config value, else leaves it
 * unchanged; a non-null config value that is not a Double throws ClassCastException at the cast.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.storeplus

import com.pelnevan.customer.common.entities.configuration.AppConfigKey

private class GandalfStorePlusViewModelInitMinDistanceLambda(private val outerViewModel: GandalfStorePlusViewModel) {
    suspend operator fun invoke() {
        outerViewModel.minDistance = outerViewModel.storePlusPreferences.minDistance()
            ?: (outerViewModel.appConfigRepository.getConfig(AppConfigKey.StorePlusGandalfMinDistanceMeters, false) as Double?)
            ?: outerViewModel.minDistance
    }
}
