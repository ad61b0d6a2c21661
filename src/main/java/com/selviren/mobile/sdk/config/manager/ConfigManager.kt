package com.selviren.mobile.sdk.config.manager

import android.webkit.WebView
import com.selviren.mobile.DebugManager
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.core.analytics.AnalyticsLogger
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.asset.base.AssetData
import com.selviren.mobile.sdk.asset.base.AssetManager2
import com.selviren.mobile.sdk.asset.base.RemoteAssetManager
import com.selviren.mobile.sdk.assets.loader.AbstractAssetLoader
import com.selviren.mobile.sdk.assets.loader.ConfigAssetLoader
import com.selviren.mobile.sdk.assets.parser.AssetsBridge
import com.selviren.mobile.sdk.assets.parser.ConfigFileConverter
import com.selviren.mobile.sdk.core.assets.manager.specific.config.controller.ConfigStateLoader
import com.selviren.mobile.sdk.a.j.a.updater.AssetUpdater
import com.selviren.mobile.sdk.a.j.a.updater.ConfigUpdate
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigFile
import com.selviren.mobile.sdk.core.io.configuration.model.config.toKlarnaAccessLevel
import com.selviren.mobile.sdk.core.io.configuration.model.config.toKlarnaLoggingLevel
import com.selviren.mobile.sdk.logging.LogCategory
import com.selviren.mobile.sdk.logging.Logging
import com.selviren.mobile.sdk.core.logging.debug
import com.selviren.mobile.sdk.core.logging.error

/**
 * SDK config manager
 */
internal class ConfigManager private constructor(parentComponent: SdkComponent?) :
    RemoteAssetManager(parentComponent) {

    companion object {
        /**
         * The static instance that is referred as default
         */
        private var instance: ConfigManager? = null

        /**
         * Creates a new instance of [ConfigManager], stored as the default one if none is set yet
         * @return the new instance
         */
        @Synchronized
        fun create(parentComponent: SdkComponent?): ConfigManager {
            // A new instance is built on every call, but only the first one becomes the default.
            // Later instances are returned without being stored.
            val configManager = ConfigManager(parentComponent)
            if (instance == null) {
                instance = configManager
            }

            return configManager
        }

        /**
         * Obtains a new or existing [ConfigManager] instance
         * @return the instance
         */
        @JvmStatic
        fun getOrCreate(
            parentComponent: SdkComponent? = null
        ): ConfigManager {
            // The default is built only when none exists. Otherwise the existing one is reused and
            // this parentComponent is not used to construct anything.
            if (instance == null) {
                create(parentComponent)
            }
            // A non-null parent replaces the parent of the default instance even if that instance
            // already existed. Passing null leaves the current parent unchanged.
            parentComponent?.let {
                instance?.parentComponent = it
            }

            // instance is non-null here because create stores its result whenever instance was
            // null.
            return instance!!
        }
    }

    /**
     * Asset configuration of the config file
     */
    override var assetConfig: AssetConfig = AssetConfig.ConfigJson.defaultConfig

    /**
     * Converter for the config file
     */
    override var assetNetwork: AssetsBridge = ConfigFileConverter(this)

    /**
     * Updater for the config asset
     */
    override var assetStorage: AssetUpdater = ConfigUpdate(this, assetNetwork, assetConfig)

    /**
     * Loader for the config asset
     */
    override var assetPersistence: AbstractAssetLoader =
        ConfigAssetLoader(this, assetNetwork, assetConfig)

    /**
     * Config Assets controller
     */
    override var assetHolder: AssetManager2 = ConfigStateLoader.create(this)

    /**
     * Error name for failing to load the persisted config
     */
    override val assetKey = "failedToLoadPersistedConfig"

    /**
     * Analytics event for loading the persisted config
     */
    override val loadEvent = AnalyticsEvent.LOADED_PERSISTED_CONFIG_SUCCESS

    /**
     * Error name for failing to fetch the config
     */
    override val errorEventType: String = "failedToFetchConfig"

    /**
     * Analytics event for a successful config fetch
     */
    override val eventType = AnalyticsEvent.FETCH_CONFIG_SUCCESS

    /**
     * Analytics event for a successful config update
     */
    override val versionEventType: AnalyticsEvent = AnalyticsEvent.UPDATE_CONFIG_SUCCESS

    /**
     * Kotlin runs initializers in declaration order. Calling initialize() above the property
     * declarations would let it see them unset.
     */
    init {
        // runs once all properties above are set
        initialize()
    }

    /**
     * The url for requesting the asset's content remote
     */
    override fun getAssetUrl(): String = klarnaComponent?.resourceEndpoint?.configUrl
        ?: KlarnaResourceEndpoint.defaultEndpoint().configUrl

    /**
     * Applies WebView debugging, analytics log level, console settings and overrides from the cached config
     */
    override fun onAssetCached(asset: AssetData<out Any>?) {
        // The base handling runs first. A null asset or missing ConfigFile data then skips every
        // setting below.
        super.onAssetCached(asset)
        val config = asset?.getData<ConfigFile>()
        config?.let {
            // The console settings are applied before the overrides, so an applicable override's
            // level and access level replace the values set from debugToggles.
            applyWebViewDebugging(it)
            applyAnalyticsLogLevel(it)
            applyConsoleSettings(it)
            applyConfigOverrides(it)
        }
    }

    /**
     * set console logging level and access level
     */

    private fun applyConsoleSettings(configFile: ConfigFile) {
        // set console logging level
        try {
            // The level and the access level each have their own try, so a failed conversion of
            // one still lets the other be applied.
            configFile.configuration?.debugToggles?.console?.level?.let {
                Logging.setLoggingLevel(it.toKlarnaLoggingLevel(), LogCategory.CONFIG)
            }
        } catch (throwable: Throwable) {
            error("Failed to update console logging level, exception: ${throwable.message}")
        }
        // set console logging privacy/access
        try {
            configFile.configuration?.debugToggles?.console?.privacy?.let {
                Logging.setAccessLevel(it.toKlarnaAccessLevel())
            }
        } catch (throwable: Throwable) {
            error("Failed to update console access level, exception: ${throwable.message}")
        }
    }

    /**
     * set the analytics log level from the config
     */
    private fun applyAnalyticsLogLevel(configFile: ConfigFile) {
        // parse and set analytics log level
        try {
            // The value is passed on as read, without the conversion the console level goes
            // through.
            configFile.configuration?.featureToggles?.analytics?.logLevel?.let {
                AnalyticsLogger.DefaultLogger.setLogLevel(it)
            }
        } catch (throwable: Throwable) {
            error(
                "Failed to update analytics logging level, exception: ${throwable.message}"
            )
        }
    }

    /**
     * Applies the applicable overrides to the console logging level and access level of the Logging object.
     */
    private fun applyConfigOverrides(configFile: ConfigFile) {
        try {
            configFile.configuration.overrides?.getApplicableOverrides()?.let { applicableOverride ->
                applicableOverride.consoleLevelOverride?.let { overrideLoggingLevel ->
                    Logging.setLoggingLevel(overrideLoggingLevel, LogCategory.OVERRIDE)
                }
                // Level and access overrides are independent, and either may be absent.
                applicableOverride.consoleAccessOverride?.let { overrideAccessLevel ->
                    Logging.setAccessLevel(overrideAccessLevel)
                }
            }
        } catch (throwable: Throwable) {
            error("Failed to apply config overrides, exception: ${throwable.message}")
        }
    }

    /**
     * make webviews debuggable when [DebugManager.isAppDebuggable] is true
     * and the config asks for it
     */
    private fun applyWebViewDebugging(configFile: ConfigFile) {
        try {
            // The config alone cannot enable WebView debugging. The app must also be debuggable.
            if (DebugManager.isAppDebuggable()) {
                configFile.configuration?.debugToggles?.android?.makeWebViewsDebuggable?.let {
                    // A false value is ignored. It never turns off debugging that is already
                    // enabled.
                    if (it) {
                        debug("Enabling WebView contents debugging.")
                        // The platform call has its own try, so its failure is logged apart from a
                        // failure to read the toggle.
                        try {
                            WebView.setWebContentsDebuggingEnabled(it)
                        } catch (throwable: Throwable) {
                            error(
                                "Failed to set web contents debugging enabled, exception: ${throwable.message}"
                            )
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            error("Failed to read web contents debugging feature, exception: ${throwable.message}")
        }
    }
}
