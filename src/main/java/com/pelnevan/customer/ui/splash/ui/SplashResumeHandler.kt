/*
 * Starts the splash flow by dispatching SplashAction.Start to the view model whenever an ON_RESUME
 * event arrives, so every resume triggers a start.
 */
package com.pelnevan.customer.ui.splash.ui

import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.ui.splash.data.SplashViewModel
import splashstate.SplashAction

internal class SplashResumeHandler(private val splashRepository: SplashViewModel) : suspend (Lifecycle.Event) -> Unit {
    override suspend operator fun invoke(event: Lifecycle.Event) {
        if (event.targetState == Lifecycle.State.RESUMED) {
            splashRepository.dispatch(SplashAction.Start)
        }
    }
}
