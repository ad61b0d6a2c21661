/*
 * Maps each Store+ action to analytics work: most actions track a screen, some also send an event,
 * and only Home also emits an effect.
 */
package com.pelnevan.customer.ui.storeplus

import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen

/** Tracks the screen for [action] and sends its matching events. */
internal suspend fun StorePlusAppViewModel.dispatch(action: StorePlusAction) {
    when (action) {
        StorePlusAction.Home -> {
            trackScreen(AnalyticsScreen.StorePlusHome)
            sendEvent(StorePlusEvent.Navigation("homepage"))
            _effects.send(StorePlusEffect.Home)
        }
        StorePlusAction.Scanner -> {
            trackScreen(AnalyticsScreen.StorePlusScanner)
            sendEvent(StorePlusEvent.Scanner)
        }
        // Sends the same "homepage" navigation event as Home but emits no effect.
        StorePlusAction.HomeWithScanner -> {
            trackScreen(AnalyticsScreen.StorePlusHomeWithScanner)
            sendEvent(StorePlusEvent.Navigation("homepage"))
        }
        // These four cases only track a screen and send no event.
        StorePlusAction.SocialWallFeed -> trackScreen(AnalyticsScreen.StorePlusSocialWallFeed)
        StorePlusAction.Pip -> trackScreen(AnalyticsScreen.StorePlusPIP)
        StorePlusAction.NewProducts -> trackScreen(AnalyticsScreen.StorePlusNewProducts)
        StorePlusAction.Favorites -> trackScreen(AnalyticsScreen.StorePlusFavorites)
        // Open and Back send events without tracking any screen.
        StorePlusAction.Open -> sendEvent(StorePlusEvent.Navigation("Open"))
        StorePlusAction.Back -> sendEvent(StorePlusEvent.Back)
    }
}
