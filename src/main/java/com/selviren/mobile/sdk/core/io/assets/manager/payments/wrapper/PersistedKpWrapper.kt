package com.selviren.mobile.sdk.core.io.assets.manager.payments.wrapper

import android.content.Context
import com.selviren.mobile.sdk.api.ApplicationHolder
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.asset.base.AssetManager2
import com.selviren.mobile.sdk.asset.base.Precondition
import com.selviren.mobile.sdk.asset.base.RemoteAssetManager
import com.selviren.mobile.sdk.assets.loader.AbstractAssetLoader
import com.selviren.mobile.sdk.assets.loader.KpWrapperLoader
import com.selviren.mobile.sdk.config.manager.ConfigManager
import com.selviren.mobile.sdk.core.io.assets.manager.payments.wrapper.precondition.PersistedKpWrapperPrecondition
import com.selviren.mobile.sdk.assets.parser.AssetsBridge
import com.selviren.mobile.sdk.assets.parser.DefaultAssetParser
import com.selviren.mobile.sdk.a.j.a.updater.AssetUpdater
import com.selviren.mobile.sdk.a.j.a.updater.KpWrapperUpdate
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigConstants
import com.selviren.mobile.sdk.core.io.configuration.model.config.findUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.findUrls
import com.selviren.mobile.sdk.core.io.configuration.model.config.endpoints.toUrlString
import com.selviren.mobile.sdk.core.log.error
import java.io.File

/**
 * Persisted asset holding the KP wrapper, which is fetched from [assetUrl].
 */
@Suppress("PropertyName")
internal class PersistedKpWrapper(parentComponent: SdkComponent) : RemoteAssetManager<String>(parentComponent) {

    /**
     * Url of the KP wrapper used when the configuration provides none.
     */
    private val KP_WRAPPER_PATH = "https://x.klarnacdn.net/mobile-sdk/klarna-mobile-sdk-payments-wrapper-v2/v1/index.html"

    companion object {

        /**
         * The first instance created by [create].
         */
        private var instance: PersistedKpWrapper? = null

        /**
         * Creates a new instance of [PersistedKpWrapper], keeping the first one created as [instance].
         */
        @Synchronized
        fun create(parent: SdkComponent): PersistedKpWrapper {
            // Every call builds a new wrapper holder. Building it also creates a new precondition
            // holder through PersistedKpWrapperPrecondition.create, and both start loading in
            // their init blocks.
            val persistedAsset = PersistedKpWrapper(parent)
            // Only the first holder created is kept in instance; later ones are returned but never
            // stored.
            if (instance == null) {
                instance = persistedAsset
            }
            return persistedAsset
        }

        /**
         * Gets the absolute path to the persisted KP wrapper file in the application's files directory.
         *
         * @return The absolute file path as a string, or null if the file location cannot be determined
         */
        fun getKpWrapperFilePath(): String? {
            // Stays null when there is no current application or when building the path throws, so
            // callers must handle null.
            var kpWrapperFilePath: String? = null
            try {
                val context: Context? = ApplicationHolder.getCurrentApplication()
                // With no application there is no files directory to resolve against, so return
                // null before touching the file system.
                val appContext = context?.applicationContext ?: return null
                // This only builds the path under filesDir; File does not check that the wrapper
                // was ever persisted there, so the path may point to a missing file.
                kpWrapperFilePath = File(appContext.filesDir, AssetConfig.PaymentsWrapperHtml.assetName).absolutePath
            } catch (e: Throwable) {
                // Any failure is logged and swallowed, leaving the result null.
                error(this, "Failed to open kp wrapper file, exception: ${e.message}")
            }
            return kpWrapperFilePath
        }
    }

    /**
     * The asset's configuration.
     */
    private var settings: AssetConfig =
        AssetConfig.PaymentsWrapperHtml

    /**
     * Converts the asset to and from its persisted form.
     */
    private var converter: AssetsBridge<String> =
        DefaultAssetParser(this)

    /**
     * Updates the asset.
     */
    private var assetsController: AssetUpdater<String> =
        KpWrapperUpdate(this, assetNetwork, assetConfig)

    /**
     * Loads the persisted asset.
     */
    private var loader: AbstractAssetLoader<String> =
        KpWrapperLoader(this, assetNetwork, assetConfig)

    /**
     * A precondition holder, which handles loading of the asset's precondition.
     */
    override var precondition: AssetManager2<Precondition> =
        PersistedKpWrapperPrecondition.create(this)

    /**
     * Analytics event logged when the persisted asset has been loaded.
     */
    private val successState = AnalyticsEvent.LOADED_PERSISTED_KP_WRAPPER_SUCCESS

    /**
     * Analytics event logged when the asset has been updated.
     */
    override val updateSuccessState = AnalyticsEvent.UPDATE_KP_WRAPPER_SUCCESS

    /**
     * Name of the error reported when loading the persisted asset fails.
     */
    private val failureMessage: String =
        "failedToLoadPersistedKpWrapper"

    /**
     * Name of the error reported when fetching the KP wrapper fails.
     */
    private val fetchFailureMessage: String =
        "failedToFetchKpWrapper"

    /**
     * Analytics event logged when the asset has been fetched.
     */
    private val fetchSuccessState = AnalyticsEvent.FETCH_KP_WRAPPER_SUCCESS

    /**
     * The url of the KP wrapper from the configuration, or [KP_WRAPPER_PATH] if there is none.
     */
    override val assetUrl: String
        get() {
            (configManager ?: ConfigManager.getInstance(parentComponent))
                .loadAsset()
                ?.configuration
                ?.assets?.findUrls(ConfigConstants.UrlNames.Assets.KpWrapper)?.urls
                ?.findUrl(
                    klarnaComponent?.resourceEndpoint?.alternative,
                    klarnaComponent?.environment?.value,
                    klarnaComponent?.region?.value,
                )?.endpoint
                ?.toUrlString()?.apply {
                    // Non-local return: leaves the getter with the configured url as soon as every
                    // step of the chain above is non-null.
                    return this
                }
            // Reached when any step yields null: no loaded config, no KpWrapper url entry, no
            // entry found for the component's endpoint alternative, environment and region, or no
            // endpoint.
            return KP_WRAPPER_PATH
        }

    /**
     * Getter of [settings].
     */
    override val assetConfig: AssetConfig
        get() = settings

    /**
     * Getter of [converter].
     */
    override val assetNetwork: AssetsBridge<String>
        get() = converter

    /**
     * Getter of [loader].
     */
    override val assetPersistence: AbstractAssetLoader<String>
        get() = loader

    /**
     * Getter of [assetsController].
     */
    override val assetStorage: AssetUpdater<String>
        get() = assetsController

    /**
     * Getter of [failureMessage].
     */
    override val assetKey: String
        get() = failureMessage

    /**
     * Getter of [successState].
     */
    override val loadEvent: AnalyticsEvent
        get() = successState

    /**
     * Getter of [fetchFailureMessage].
     */
    override val errorEventType: String
        get() = fetchFailureMessage

    /**
     * Getter of [fetchSuccessState].
     */
    override val eventType: AnalyticsEvent
        get() = fetchSuccessState

    /**
     * Kept last so loadAsset runs only after every field above is assigned, including
     * precondition. The precondition holder therefore starts its own load before the wrapper's
     * load starts here.
     */
    init {
        // Load the persisted asset as soon as the holder is created.
        loadAsset()
    }
}
