/*
 * Returns a copy of the state with only showDeleteMessage replaced.
 */
package com.pelnevan.customer.ui.scent.data

import scentprofile.ScentProfileState

internal fun toggleDeleteProfileMessage(
    state: ScentProfileState,
    showDeleteMessage: Boolean,
): ScentProfileState = state.copy(showDeleteMessage = showDeleteMessage)
