/*
 * Routes each screen action to its handler: deletion runs the full delete flow, dismissing errors
 * resets the state to Idle, and screen tracking reports the DeleteAccount screen to analytics.
 */
package com.pelnevan.customer.ui.tab.account.delete.data

import actions.AccountDeleteAction
import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import contract.DeleteAccountAction
import contract.DismissErrorsAction
import contract.TrackScreenAction

internal suspend fun AccountDeleteViewModel.dispatch(action: AccountDeleteAction) {
    when (action) {
        DeleteAccountAction ->
            deleteAccount()

        DismissErrorsAction ->
            emit {
                collectingIdle()
            }

        TrackScreenAction ->
            analytics.trackScreen(
                screen = AnalyticsScreen.DeleteAccount,
            )
    }
}
