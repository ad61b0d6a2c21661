/*
 * Returns a copy of the state with only showRetakeMessage replaced.
 */
package com.pelnevan.customer.ui.scent.data

import scentprofile.ScentProfileState

internal fun toggleRetakeMessage(
    state: ScentProfileState,
    showRetakeMessage: Boolean,
): ScentProfileState = state.copy(showRetakeMessage = showRetakeMessage)
