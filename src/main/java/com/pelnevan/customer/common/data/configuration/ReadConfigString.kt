/*
 * Reads a key's string for the session's region from the config store, null if there is no store
 */
package com.pelnevan.customer.common.data.configuration

import com.pelnevan.customer.common.entities.configuration.AppConfigKey

private fun ConfigurationRepositoryImpl.readConfigString(configKey: AppConfigKey): String? {
    // Throws if there is no session or its region is null
    val region = application.session?.region!!
    return application.config().store?.getStringOf(configKey.name, region)
}
