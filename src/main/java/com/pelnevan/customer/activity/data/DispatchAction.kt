/*
 * Routes each MainAction to the view model: CheckVersion runs the app version check, ClearEvent
 * emits an ActivityEvent carrying null, and any other action throws.
 */
package com.pelnevan.customer.activity.data

import mainactivity.ActivityEvent
import mainactivity.CheckVersion
import mainactivity.ClearEvent
import model.MainAction

suspend fun MainActivityViewModel.dispatchAction(action: MainAction) {
    when (action) {
        CheckVersion -> {
            checkAppVersion()
        }
        ClearEvent -> {
            eventFlow.emit(ActivityEvent(null))
        }
        else -> throw NoWhenBranchMatchedException()
    }
}
