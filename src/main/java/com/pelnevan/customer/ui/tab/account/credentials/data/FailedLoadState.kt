/*
 * Turns a load error into a screen-level failure whose retry block dispatches Retry.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.entities.error.UIError

/**
 * Only data is replaced; the flags and asyncAction are kept.
 */
fun failedLoadState(
    e: Throwable,
    model: CredentialsChangeViewModel,
    state: CredentialsChangeUIState
): CredentialsChangeUIState = state.copy(
    data = e.failure(
        uiEvent = UIError.Presentation.Screen,
        retryBlock = { model.dispatch(CredentialsChangeAction.Retry) }
    )
)
