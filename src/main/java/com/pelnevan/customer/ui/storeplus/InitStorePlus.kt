package com.pelnevan.customer.ui.storeplus

import com.pelnevan.customer.common.entities.configuration.AppConfigKey
import kotlinx.coroutines.flow.update

/** Loads the Store+ UI config and the feed URL into the UI state. */
internal suspend fun StorePlusAppViewModel.initStorePlus() {
    val config = getStorePlusUIConfig()
    // A missing feed URL becomes an empty string, so socialFeedUrl is never null.
    val feedUrl = configurationRepository.getStringConfig(AppConfigKey.StorePlusFeedUrl, false).orEmpty()
    // One update sets both fields together.
    _uiState.update { it.copy(config = config, socialFeedUrl = feedUrl) }
}
