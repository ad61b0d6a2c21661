/*
 * Exposes the view model's description info fetch as one suspending call.
 */
package com.pelnevan.customer.ui.storeplus.pip

internal class StorePlusPIPViewModelDescription(private val viewModel: StorePlusPIPViewModel) {
    suspend operator fun invoke() {
        viewModel.fetchDescriptionInfoList()
    }
}
