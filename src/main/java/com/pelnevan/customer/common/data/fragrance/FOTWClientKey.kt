/*
 * Supplies the configured client key to fragrance code.
 */
package com.pelnevan.customer.common.data.fragrance

import com.pelnevan.customer.common.data.configuration.ConfigurationRepository
import com.pelnevan.customer.common.entities.configuration.AppConfigKey

/**
 * The !! throws NullPointerException when no value comes back.
 */
internal suspend fun ConfigurationRepository.fotwClientKey() =
    getConfigValue(AppConfigKey.FOTWClientKey, false)!!
