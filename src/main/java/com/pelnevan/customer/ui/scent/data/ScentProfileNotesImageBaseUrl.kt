package com.pelnevan.customer.ui.scent.data

import com.pelnevan.customer.common.entities.configuration.AppConfigKey

/**
 * A suspending function to get the base URL of the dominant consolidated ingredients images.
 */
suspend fun ScentDataSource.scentProfileNotesImageBaseUrl() =
    configurationRepository.getConfig(AppConfigKey.FFDominantConsolidatedIngredientsImageBaseUrl, false)
