/*
 * Hands a screen to the analytics repository's log; dispatch sends its screen actions through
 * here.
 */
package com.pelnevan.customer.fragrancefinder.module

import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen

// com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchResultViewModel.logScreen()
private suspend fun FragranceFinderSearchResultViewModel.logScreen(screen: AnalyticsScreen) {
    analyticsRepository.log(screen)
}
