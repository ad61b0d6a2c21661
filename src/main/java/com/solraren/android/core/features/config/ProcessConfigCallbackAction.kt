package com.solraren.android.core.features.config

import sdkinit.SdkInitState

internal class ProcessConfigCallbackAction(private val refresher: ConfigurationRefresher) :
    () -> Unit {
    // Once a config with a key is present, performs the pending init at most once.
    override fun invoke() {
        refresher.configState.config
                ?.settings
                ?.sdkKey
                ?.let {
                    refresher.pendingInit?.let {
                        if (!SdkInitState.initialized) {
                            // Flag is set before init() so a repeated or re-entrant callback skips
                            // it.
                            SdkInitState.initialized = true
                            SdkInitState.init()
                        }
                    }
                    // Cleared only once a key exists, so a keyless config leaves the pending init
                    // for later.
                    refresher.pendingInit = null
                }
    }
}
