/*
 * Returns the application's non-null string value stored under the config key's name
 */
package com.pelnevan.customer.common.data.configuration

import com.pelnevan.customer.common.entities.configuration.AppConfigKey

private fun ConfigurationRepositoryImpl.readConfigStringValue(configKey: AppConfigKey): String = application.getValue(configKey.name)
