package com.pelnevan.customer.ui.tab.cart.signin.ui

import actions.CompleteHandler

import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import com.pelnevan.customer.ui.tab.cart.signin.data.LoginViewModel

import handlers.MessageHandler
import handlers.NavigateHandler
import handlers.TrackHandler

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

import shared.keyedFlow

import signincontract.Complete
import signincontract.NavigateForward
import signincontract.ShowMessage
import signincontract.TrackEvent

/**
 * Collects sign-in effects and dispatches side effects to callbacks.
 *
 * @param store The login view model.
 * @param onMessage The message handler.
 * @param onTrack The analytics handler.
 * @param onNavigate The navigate forward handler.
 * @param onComplete The completion handler.
 */
internal suspend fun cartSignInFlow(
    store: LoginViewModel,
    onMessage: MessageHandler,
    onTrack: TrackHandler,
    onNavigate: NavigateHandler,
    onComplete: CompleteHandler,
) {
    // Suspends until the effects flow ends or the calling coroutine is cancelled; effects are
    // handled one at a time, in order.
    keyedFlow(store.effects, "cart-sign-in")
        .onEach { effect ->
            when (effect) {
                is ShowMessage -> onMessage.invoke(effect.message)
                is TrackEvent -> onTrack.invoke(AnalyticsScreen.CartSignIn, effect.value)
                // NavigateForward and Complete are matched by equality rather than type, so each
                // branch expects that single value.
                NavigateForward -> onNavigate.invoke()
                Complete -> onComplete.invoke()
            }
        }
        .collect()
}
