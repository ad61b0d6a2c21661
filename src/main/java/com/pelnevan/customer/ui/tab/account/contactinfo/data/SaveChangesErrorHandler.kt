/*
 * Error callback for saving that writes the failure into status through SaveChangesErrorState,
 * keeping the form.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

internal class SaveChangesErrorHandler(private val viewModel: ContactInfoViewModel) : suspend (Throwable) -> Unit {

    override suspend fun invoke(error: Throwable) {
        viewModel.updateState(SaveChangesErrorState(error))
    }

}
