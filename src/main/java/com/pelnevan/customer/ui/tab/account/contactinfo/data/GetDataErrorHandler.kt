/*
 * Error callback for loading that replaces formRef with an error state built by GetDataErrorState.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

internal class GetDataErrorHandler(private val viewModel: ContactInfoViewModel) : suspend (Throwable) -> Unit {

    override suspend fun invoke(error: Throwable) {
        viewModel.updateState(GetDataErrorState(error, viewModel))
    }

}
