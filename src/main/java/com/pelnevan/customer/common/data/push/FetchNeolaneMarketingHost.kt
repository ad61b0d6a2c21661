package com.pelnevan.customer.common.data.push

import com.pelnevan.customer.common.entities.configuration.AppConfigKey

/**
 * Fetches the Neolane Marketing host from the configuration repository.
 */
suspend fun PushNotificationsRepository.fetchNeolaneMarketingHost(): String =
    configurationRepository
        .get(AppConfigKey.NeolaneMarketingHost, fresh = false)
