/*
 * Turns a finder event into one analytics call on the view model's analytics object: a screen view
 * for ScreenOpened, and a tracked event for each of the other three event kinds. The labels depend
 * on the view model's isStoreMode and isInStore flags as they stand when invoke runs, so the same
 * event can be reported differently in store mode.
 */
package com.pelnevan.customer.fragrancefinder.module

import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import com.pelnevan.customer.fragrancefinder.model.AnswerSelected
import com.pelnevan.customer.fragrancefinder.model.CancelSelection
import com.pelnevan.customer.fragrancefinder.model.FavouriteSelected
import com.pelnevan.customer.fragrancefinder.model.ScreenOpened
import events.AnalyticsEvents
import events.FragranceFinderEvent

internal class DispatchAction(
    private val event: FragranceFinderEvent,
    private val viewModel: FragranceFinderSearchViewModel,
) {
    suspend operator fun invoke() {
        when (event) {
            ScreenOpened -> {
                val screen = AnalyticsScreen.FragranceFinderSearch(viewModel.searchId)
                viewModel.analytics.trackScreen(screen)
            }

            is AnswerSelected -> {
                // With store mode on and isInStore true the call gets journey "FF_storemode" and
                // intent "In_store", with isInStore false it gets "Not_in_store"; outside store
                // mode it is "fragrance finder" with "expert domain", whatever isInStore holds.
                val journey = if (viewModel.isStoreMode) "FF_storemode" else "fragrance finder"
                val intent = if (viewModel.isStoreMode) {
                    if (viewModel.isInStore) "In_store" else "Not_in_store"
                } else {
                    "expert domain"
                }
                val toSend = AnalyticsEvents.createEvent(journey, event.answer, intent)
                viewModel.analytics.trackEvent(toSend)
            }

            CancelSelection -> {
                viewModel.analytics.trackEvent(
                    AnalyticsEvents.createEventWithValue(
                        1, "cancel select scent", "expert domain"
                    )
                )
            }

            // Only the journey and the label switch on store mode; the third argument stays
            // "expert domain" in both modes.
            FavouriteSelected -> {
                val toSend = AnalyticsEvents.createEvent(
                    if (viewModel.isStoreMode) "FF_storemode" else "fragrance finder",
                    if (viewModel.isStoreMode) "Fav_yes" else "favorite selected",
                    "expert domain"
                )
                viewModel.analytics.trackEvent(toSend)
            }
        }
    }
}
