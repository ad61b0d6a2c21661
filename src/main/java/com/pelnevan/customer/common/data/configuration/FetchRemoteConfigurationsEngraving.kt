/*
 * Fetch step that delegates to the repository's engraving fetch and suspends until it returns
 */
package com.pelnevan.customer.common.data.configuration

private suspend fun ConfigurationRepositoryImpl.fetchEngravingStep() {
    fetchEngraving()
}
