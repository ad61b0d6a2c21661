/*
 * Exposes the view model's fragrance fetch as one suspending call.
 */
package com.pelnevan.customer.ui.storeplus.pip

internal class StorePlusPIPViewModelFragrance(private val viewModel: StorePlusPIPViewModel) {
    suspend operator fun invoke() {
        viewModel.getFragrance()
    }
}
