/*
 * Reducer that sets status back to Idle and leaves content and every other field unchanged.
 */
package com.pelnevan.customer.ui.scent.data

import scentprofile.ScentProfileState
import viewstate.Idle

internal val dismissErrors: (suspend ScentProfileState.() -> (ScentProfileState)) = {
    copy(status = Idle)
}
