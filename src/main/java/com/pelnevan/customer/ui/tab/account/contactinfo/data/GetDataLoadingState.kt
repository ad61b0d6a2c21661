/*
 * Reducer that replaces formRef with a loading state, hiding any form until the load ends.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import contactinfo.ContactInfoState
import uistate.ConsentsLoadingState

internal class GetDataLoadingState : suspend (ContactInfoState) -> ContactInfoState {

    override suspend fun invoke(state: ContactInfoState): ContactInfoState = state.copy(
        formRef = ConsentsLoadingState(),
    )

}
