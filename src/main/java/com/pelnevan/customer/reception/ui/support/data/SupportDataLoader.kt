/*
 * Loads support data by delegating to the support view model's getData.
 */
package com.pelnevan.customer.reception.ui.support.data

class SupportDataLoader(private val viewModel: SupportViewModel) {
    suspend fun execute() {
        viewModel.getData()
    }
}
