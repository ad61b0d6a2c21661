/*
 * Loads the current environment by running the repository's remote config initialization
 */
package com.pelnevan.customer.common.data.configuration

private suspend fun ConfigurationRepositoryImpl.loadCurrentEnvironment() {
    initializeRemoteConfig()
}
