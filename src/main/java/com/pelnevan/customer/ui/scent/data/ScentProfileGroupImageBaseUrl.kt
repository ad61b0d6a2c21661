package com.pelnevan.customer.ui.scent.data

import com.pelnevan.customer.common.entities.configuration.AppConfigKey

/**
 * A suspending function to get the base URL of the family group images.
 */
suspend fun ScentDataSource.scentProfileGroupImageBaseUrl() =
    configurationRepository.getConfig(AppConfigKey.FFFamilyGroupImageBaseUrl, false)
