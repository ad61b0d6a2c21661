/*
 * Fetches the engraving configuration through the repository, suspending until getConfiguration
 * returns, and passes its result on unchanged.
 */
package com.pelnevan.customer.common.data.purchase.checkout

import configurationkeys.EngravingConfigurationKey

internal class EngravingConfigurationBlock(private val repository: CheckoutRepository) {
    suspend operator fun invoke() = repository.configurationRepository.getConfiguration(EngravingConfigurationKey)
}
