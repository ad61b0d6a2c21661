/*
 * Calls onComplete only when the state is SplashState.Ready; the when has no other branch.
 */
package com.pelnevan.customer.ui.splash.ui

import navigation.SplashCompletion
import splashstate.SplashState

internal class SplashCompleteHandler(private val onComplete: SplashCompletion) : suspend (SplashState) -> Unit {
    override suspend operator fun invoke(state: SplashState) {
        when (state) {
            SplashState.Ready -> onComplete()
        }
    }
}
