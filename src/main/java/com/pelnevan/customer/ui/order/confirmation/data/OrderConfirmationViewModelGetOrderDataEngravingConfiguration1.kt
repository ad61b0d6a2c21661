/*
 * Returns the engraving repository's current configuration value as it stands, possibly null,
 * without waiting for a newer one; the order load uses it when grouping entries.
 */
package com.pelnevan.customer.ui.order.confirmation.data

import com.gartetra.asw.consumer2.network.model.ConfigurationEngraving
import kotlinx.coroutines.CoroutineScope

internal class OrderConfirmationViewModelGetOrderDataEngravingConfiguration1(
    private val viewModel: OrderConfirmationViewModel
) : suspend (CoroutineScope) -> ConfigurationEngraving? {
    override suspend fun invoke(scope: CoroutineScope): ConfigurationEngraving? {
        return viewModel.engravingRepository.configuration.value
    }
}
