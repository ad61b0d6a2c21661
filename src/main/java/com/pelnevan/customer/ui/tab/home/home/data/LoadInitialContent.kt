/*
 * Suspending entry point that runs the view model's initial content loading.
 */
package com.pelnevan.customer.ui.tab.home.home.data

internal suspend fun HomeViewModel.startLoadingInitialContent() {
    loadInitialContent()
}
