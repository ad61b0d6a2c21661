/*
 * Records one analytics event tagged "favorite search" and "expert domain" through the view
 * model's analytics tracker.
 */
package com.pelnevan.customer.fragrancefinder.module

import analytics.AnalyticsEvents

internal class FragranceSearchViewModelDispatch1(
    private val viewModel: FragranceSearchViewModel,
) {
    suspend fun invokeSuspend() {
        viewModel.analytics.track(AnalyticsEvents.create(1, "favorite search", "expert domain"))
    }
}
