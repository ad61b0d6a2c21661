/*
 * Error callback for the cancel flow that writes the thrown error into status through
 * CancelChangesErrorState.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

internal class CancelChangesErrorHandler(private val viewModel: ContactInfoViewModel) : suspend (Throwable) -> Unit {

    override suspend fun invoke(error: Throwable) {
        viewModel.updateState(CancelChangesErrorState(error))
    }

}
