/*
 * Reports the feature as enabled only when two configuration values, read concurrently, both allow
 * it.
 */
package com.pelnevan.customer.common.data.configuration

import com.pelnevan.customer.common.entities.configuration.AppConfigKey
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun ConfigValuesRepository.isServiceSkuMVP2Enabled() = coroutineScope {
    val serviceSKU = async {
        configurationRepository
            .getConfigValue(AppConfigKey.ServiceSkuMVP2Enabled, false) != false
    }
    // A set string goes through toBoolean, so "TRUE" enables but "yes" disables.
    val itemisedWrap = async {
        // An unset value counts as enabled
        configurationRepository
            .getConfigString(AppConfigKey.ItemisedGiftWrap, false)
            ?.toBoolean() != false
    }
    // Both reads are already running here, and if either fails, coroutineScope cancels the other.
    serviceSKU.await() && itemisedWrap.await()
}
