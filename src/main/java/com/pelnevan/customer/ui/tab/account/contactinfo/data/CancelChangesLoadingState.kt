/*
 * Reducer that marks only the status as loading while a cancel runs, so the current form stays
 * shown.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import contactinfo.ContactInfoState
import uistate.ConsentsLoadingState

internal class CancelChangesLoadingState : suspend (ContactInfoState) -> ContactInfoState {

    override suspend fun invoke(state: ContactInfoState): ContactInfoState = state.copy(
        status = ConsentsLoadingState(),
    )

}
