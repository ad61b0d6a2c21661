/*
 * Reads a key's raw object from the config store with a null default, null if there is no store
 */
package com.pelnevan.customer.common.data.configuration

import com.pelnevan.customer.common.entities.configuration.AppConfigKey

private fun ConfigurationRepositoryImpl.readObjectValue(configKey: AppConfigKey): Any? = application.config().store?.getObject(configKey.name, null)
