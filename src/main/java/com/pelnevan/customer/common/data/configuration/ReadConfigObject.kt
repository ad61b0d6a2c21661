/*
 * Looks up a config object by the key's name through the application-wide lookup helper, possibly
 * null
 */
package com.pelnevan.customer.common.data.configuration

import com.pelnevan.customer.common.entities.configuration.AppConfigKey
import support.ConfigLookup

private fun ConfigurationRepositoryImpl.readConfigObject(configKey: AppConfigKey): Any? = ConfigLookup.find(application, configKey.name)
