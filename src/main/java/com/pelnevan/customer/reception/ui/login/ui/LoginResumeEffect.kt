/*
 * Reports the analytics screen to the login view model on ON_RESUME, the only lifecycle event
 * whose target state is RESUMED. Each return to the foreground therefore sends it again.
 */
package com.pelnevan.customer.reception.ui.login.ui

import androidx.lifecycle.Lifecycle
import actions.FragranceFinderSearchViewModel
import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import com.pelnevan.customer.reception.ui.login.data.LoginViewModel

class LoginResumeEffect(private val viewModel: LoginViewModel, private val screen: AnalyticsScreen) {
    // Reports the screen only for events that move the lifecycle into RESUMED.
    suspend fun onEvent(event: Lifecycle.Event) {
        if (event.targetState != Lifecycle.State.RESUMED) {
            return
        }
        viewModel.dispatch(FragranceFinderSearchViewModel(screen))
    }
}
