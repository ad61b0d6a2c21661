package com.pelnevan.customer.common.data.push

import com.pelnevan.customer.common.entities.configuration.AppConfigKey

/**
 * Fetches the Neolane Tracking host from the configuration repository.
 */
suspend fun PushNotificationsRepository.fetchNeolaneTrackingHost(): String =
    configurationRepository
        .get(AppConfigKey.NeolaneTrackingHost, fresh = false)
