/*
 * Reads the UI state when called, and does so only when the state is ready and holds a request. It
 * then navigates the navigator's controller to the search-result route. The route is built from
 * the request's fragrances, family groups, intensity and gender, plus the gift flag and the store
 * and screen values passed in.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.flow

import androidx.compose.runtime.State
import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import model.FragranceFinderUiState
import navigation.FragranceFinderNavigator
import routing.buildRoute

/**
 * Navigates to the search results once a search request is ready.
 */
internal class FragranceFinderSearchStateEffect(
    private val viewModel: FragranceFinderNavigator,
    private val inStore: Boolean,
    private val storeMode: Boolean,
    private val screen: AnalyticsScreen,
    private val storeName: String,
    private val stateFlow: State<FragranceFinderUiState>,
) {
    suspend fun invokeSuspend() {
        val isReady = stateFlow.value.isReady
        val request = stateFlow.value.request

        if (isReady && request != null) {
            // The from parameter holds the StorePlusHome screen as JSON only when the current
            // screen is StorePlusHome; for any other screen it is null.
            val inSLP = screen == AnalyticsScreen.StorePlusHome
            viewModel.navController.navigate(
                buildRoute(
                    "fragrance-finder-search-result",
                    "from" to if (inSLP) {
                        AnalyticsScreen.StorePlusHome.toJson()
                    } else {
                        null
                    },
                    "fragrances" to request.fragrances.joinToString(","),
                    "family-groups" to request.familyGroups.joinToString(","),
                    "intensity" to request.intensity,
                    "gender" to request.gender,
                    "gift" to stateFlow.value.isGift,
                    "in-store" to inStore,
                    "store-mode" to storeMode,
                    "store-name" to storeName,
                ),
            )
        }
    }
}
