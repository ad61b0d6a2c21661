/*
 * Suspending wrapper that runs collectDotVuData once on the view model.
 */
package com.pelnevan.customer.ui.tab.home.home.data

internal suspend fun HomeViewModel.collectDotVuDataOnce() {
    collectDotVuData()
}
