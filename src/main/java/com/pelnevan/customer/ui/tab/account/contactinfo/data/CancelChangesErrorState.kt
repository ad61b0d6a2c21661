/*
 * Reducer that turns a cancel failure into an error status, leaving formRef and the flags as they
 * were.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import contactinfo.ContactInfoState
import uistate.toErrorState

internal class CancelChangesErrorState(private val error: Throwable) : suspend (ContactInfoState) -> ContactInfoState {

    override suspend fun invoke(state: ContactInfoState): ContactInfoState = state.copy(
        status = error.toErrorState(),
    )

}
