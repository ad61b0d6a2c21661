package com.pelnevan.customer.common.data.push

import com.pelnevan.customer.common.entities.configuration.AppConfigKey

/**
 * Fetches the Neolane integration key from the configuration repository.
 */
suspend fun PushNotificationsRepository.fetchNeolaneIntegrationKey(): String =
    configurationRepository
        .get(AppConfigKey.NeolaneIntegrationKey, fresh = false)
