package com.pelnevan.customer.ui.tab.cart.signin.ui

import androidx.lifecycle.Lifecycle

import com.pelnevan.customer.ui.tab.cart.signin.data.LoginViewModel

import signincontract.ScreenResumed

/**
 * Handles lifecycle changes for the sign-in screen.
 *
 * @param event The lifecycle event.
 * @param store The login view model.
 */
internal suspend fun CartSignInLifecycle(
    event: Lifecycle.Event,
    store: LoginViewModel,
) {
    // Only ON_RESUME has RESUMED as its target state, so every other event is ignored.
    if (event.targetState == Lifecycle.State.RESUMED) {
        store.onEvent(ScreenResumed)
    }
}
