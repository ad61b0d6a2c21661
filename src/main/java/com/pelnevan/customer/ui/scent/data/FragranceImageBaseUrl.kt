/*
 * Builds a lambda that reads the fragrance-finder image base URL from app configuration when it
 * runs; the result may be null.
 */
package com.pelnevan.customer.ui.scent.data

import com.pelnevan.customer.common.entities.configuration.AppConfigKey
import kotlinx.coroutines.CoroutineScope

internal fun fragranceImageBaseUrl(viewModel: ScentProfileViewModel): suspend CoroutineScope.() -> String? =
    { viewModel.configurationRepository.getConfigValue(AppConfigKey.FragranceFinderFOTWImageBaseURL, false) }
