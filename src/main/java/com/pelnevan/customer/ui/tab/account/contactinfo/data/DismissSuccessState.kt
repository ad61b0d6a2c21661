/*
 * Reducer that clears the isSaved flag set after a save and touches nothing else.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import contactinfo.ContactInfoState

internal class DismissSuccessState : suspend (ContactInfoState) -> ContactInfoState {

    override suspend fun invoke(state: ContactInfoState): ContactInfoState = state.copy(
        isSaved = false,
    )

}
