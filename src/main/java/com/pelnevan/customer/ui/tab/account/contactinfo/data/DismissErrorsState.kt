/*
 * Reducer that resets status to Idle, dropping whatever error or loading status was shown.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import contactinfo.ContactInfoState
import uistate.Idle

internal class DismissErrorsState : suspend (ContactInfoState) -> ContactInfoState {

    override suspend fun invoke(state: ContactInfoState): ContactInfoState = state.copy(
        status = Idle,
    )

}
