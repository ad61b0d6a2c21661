/*
 * Exposes the view model's reviews fetch as one suspending call.
 */
package com.pelnevan.customer.ui.storeplus.pip

internal class StorePlusPIPViewModelReviews(private val viewModel: StorePlusPIPViewModel) {
    suspend operator fun invoke() {
        viewModel.getReviews()
    }
}
