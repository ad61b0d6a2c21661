/*
 * Reducer that puts a load failure into formRef rather than status. Its dismiss callback
 * dispatches LoadAction again, so dismissing the error retries the load.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import contactinfo.ContactInfoState
import contactinfo.LoadAction
import uistate.toErrorState

internal class GetDataErrorState(
    private val error: Throwable,
    private val viewModel: ContactInfoViewModel,
) : suspend (ContactInfoState) -> ContactInfoState {

    override suspend fun invoke(state: ContactInfoState): ContactInfoState = state.copy(
        formRef = error.toErrorState(
            onDismiss = { viewModel.dispatch(LoadAction) },
        ),
    )

}
