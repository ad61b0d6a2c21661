/*
 * Applies HandleFormActionUpdateInvalidState; it is launched from the repository's updateInvalid
 * callback.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

internal class HandleFormActionUpdateInvalid(private val viewModel: ContactInfoViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.updateState(HandleFormActionUpdateInvalidState())
    }

}
