/*
 * Environment fetch step running the same remote config initialization as the environment load
 */
package com.pelnevan.customer.common.data.configuration

private suspend fun ConfigurationRepositoryImpl.fetchEnvironmentStep() {
    initializeRemoteConfig()
}
