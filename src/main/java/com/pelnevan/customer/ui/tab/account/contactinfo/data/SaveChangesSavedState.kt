/*
 * Reducer for a finished save that sets isSaved, which DismissSuccessState clears later, and
 * returns status to Idle.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import contactinfo.ContactInfoState
import uistate.Idle

internal class SaveChangesSavedState : suspend (ContactInfoState) -> ContactInfoState {

    override suspend fun invoke(state: ContactInfoState): ContactInfoState = state.copy(
        isSaved = true,
        status = Idle,
    )

}
