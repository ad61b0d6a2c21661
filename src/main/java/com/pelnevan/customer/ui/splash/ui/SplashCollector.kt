/*
 * Collects the splash event flow produced by ScreenEvents.eventsFor for the "splash" source. Each
 * emitted state goes to a new SplashCompleteHandler, which may call onComplete.
 */
package com.pelnevan.customer.ui.splash.ui

import com.pelnevan.customer.ui.splash.data.SplashViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import navigation.SplashCompletion
import uikit.ScreenEvents

internal class SplashCollector(
    private val splashRepository: SplashViewModel,
    private val onComplete: SplashCompletion,
) : suspend (CoroutineScope) -> Unit {
    /**
     * collect() suspends this call until the event flow ends or the coroutine is cancelled.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        ScreenEvents
            .eventsFor(
                splashRepository.source,
                "splash",
            )
            .onEach { state -> SplashCompleteHandler(onComplete).invoke(state) }
            .collect()
    }
}
