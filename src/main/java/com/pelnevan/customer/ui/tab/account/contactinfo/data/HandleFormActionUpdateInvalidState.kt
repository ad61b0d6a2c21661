/*
 * Reducer that sets isInvalid; in this code, only a successful cancel through
 * CancelChangesSuccessState sets it back to false.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import contactinfo.ContactInfoState

internal class HandleFormActionUpdateInvalidState : suspend (ContactInfoState) -> ContactInfoState {

    override suspend fun invoke(state: ContactInfoState): ContactInfoState = state.copy(
        isInvalid = true,
    )

}
