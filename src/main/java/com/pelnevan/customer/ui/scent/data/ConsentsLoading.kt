/*
 * Reducer that replaces the profile state's content with a new consents-loading state and keeps
 * the other fields.
 */
package com.pelnevan.customer.ui.scent.data

import scentprofile.ScentProfileState
import viewstate.ConsentsLoadingState

internal val consentsLoading: (suspend ScentProfileState.() -> (ScentProfileState)) = {
    copy(content = ConsentsLoadingState())
}
