/*
 * Turns each action emitted by the login view model's loginState flow into a callback call. Open
 * passes the injected screen to the URL handler, while Retry and Dismiss call their own callbacks
 * with no arguments.
 */
package com.pelnevan.customer.reception.ui.login.ui

import callbacks.RefreshAction
import callbacks.RetryAction
import callbacks.UrlCallback
import actions.LoginAction
import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import com.pelnevan.customer.reception.ui.login.data.LoginViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import util.withTag

class LoginActionCollector(
    private val viewModel: LoginViewModel,
    private val handler: UrlCallback,
    private val screen: AnalyticsScreen,
    private val onRetry: RetryAction,
    private val onDismiss: RefreshAction,
) {
    /**
     * Suspends until loginState completes; onEach does the work, and the empty collect() only
     * drives the flow.
     */
    suspend fun collectActions() {
        viewModel.loginState
            .withTag("login")
            .onEach {
                when (it) {
                    LoginAction.Open -> handler(screen)
                    LoginAction.Retry -> onRetry()
                    LoginAction.Dismiss -> onDismiss()
                }
            }
            .collect()
    }
}
