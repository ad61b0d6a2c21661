/*
 * Maps each wheel action to an analytics call. View and description actions record screens, while
 * spin and fragrance clicks send events under the fragrance wheel label.
 */
package com.pelnevan.customer.fragrancefinder.module

import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import ui.DescriptionClick
import ui.FragranceClick
import ui.SpinClick
import ui.WheelViewed
import analytics.AnalyticsEvents
import analytics.WheelAction

private suspend fun FragranceFinderWheelViewModel.dispatch(action: WheelAction) {
    when (action) {
        WheelViewed -> {
            analytics.trackScreen(AnalyticsScreen.FragranceFinderWheel)
        }

        // Description clicks are tracked as a screen view, not as an event.
        DescriptionClick -> {
            analytics.trackScreen(AnalyticsScreen.FragranceFinderFragranceDescription)
        }

        // Spin and fragrance clicks share option 1 and the label, and differ only in the action
        // text.
        SpinClick -> {
            analytics.trackEvent(
                event = AnalyticsEvents.event(
                    option = 1,
                    action = "spin click",
                    label = "fragrance wheel"
                )
            )
        }

        FragranceClick -> {
            analytics.trackEvent(
                event = AnalyticsEvents.event(
                    option = 1,
                    action = "fragrance click",
                    label = "fragrance wheel"
                )
            )
        }
    }
}
