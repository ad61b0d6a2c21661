/*
 * Pushes a config key's string value into a flow collector, turning a null lookup into an empty
 * string
 */
package com.pelnevan.customer.common.data.configuration

import com.pelnevan.customer.common.entities.configuration.AppConfigKey
import kotlinx.coroutines.flow.FlowCollector

private suspend fun ConfigurationRepositoryImpl.emitConfigString(collector: FlowCollector<String>, configKey: AppConfigKey) {
    collector.emit(getString(configKey, true).orEmpty())
}
