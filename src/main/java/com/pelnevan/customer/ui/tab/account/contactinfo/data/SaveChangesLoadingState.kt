/*
 * Reducer that marks status as loading during a save while the form stays shown in formRef.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import contactinfo.ContactInfoState
import uistate.ConsentsLoadingState

internal class SaveChangesLoadingState : suspend (ContactInfoState) -> ContactInfoState {

    override suspend fun invoke(state: ContactInfoState): ContactInfoState = state.copy(
        status = ConsentsLoadingState(),
    )

}
