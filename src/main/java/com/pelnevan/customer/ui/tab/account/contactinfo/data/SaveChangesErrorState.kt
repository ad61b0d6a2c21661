/*
 * Reducer that shows a save failure as an error status, leaving isSaved as it was.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import contactinfo.ContactInfoState
import uistate.toErrorState

internal class SaveChangesErrorState(private val error: Throwable) : suspend (ContactInfoState) -> ContactInfoState {

    override suspend fun invoke(state: ContactInfoState): ContactInfoState = state.copy(
        status = error.toErrorState(),
    )

}
