package com.selviren.mobile.sdk.precondition.persisted.message

import com.selviren.mobile.sdk.core.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.asset.base.AssetManager2
import com.selviren.mobile.sdk.asset.base.Precondition
import com.selviren.mobile.sdk.assets.loader.AbstractAssetLoader
import com.selviren.mobile.sdk.assets.loader.MessageBridgePreconditionsLoader
import com.selviren.mobile.sdk.assets.parser.AssetsBridge
import com.selviren.mobile.sdk.assets.parser.PreconditionConverter
import com.selviren.mobile.sdk.a.j.a.updater.AssetUpdater
import com.selviren.mobile.sdk.a.j.a.updater.MessageBridgePreconditionsUpdate

/**
 * Persisted asset holding the message bridge preconditions.
 *
 * @property [settings] : The asset's configuration.
 * @property [converter] : A [PreconditionConverter] which converts the [Precondition] to and from json.
 * @property [assetsController] : A [MessageBridgePreconditionsUpdate] which updates the asset.
 * @property [loader] : A [MessageBridgePreconditionsLoader] which loads the persisted asset.
 */
@Suppress("PropertyName")
internal class PersistedMessageBridgePrecondition(parentComponent: SdkComponent) : AssetManager2<Precondition>(parentComponent) {

    companion object {

        /**
         * The first instance created by [create].
         */
        private var instance: PersistedMessageBridgePrecondition? = null

        /**
         * Creates a new instance of [PersistedMessageBridgePrecondition], keeping the first one created as [instance].
         */
        @Synchronized
        fun create(parent: SdkComponent): PersistedMessageBridgePrecondition {
            // Every call builds a new holder, and its init block starts loading the persisted
            // asset, so each call triggers a fresh load.
            val persistedAsset = PersistedMessageBridgePrecondition(parent)
            // Only the first holder created is kept in instance; later ones are returned to the
            // caller but never stored.
            if (instance == null) {
                instance = persistedAsset
            }
            return persistedAsset
        }
    }

    /**
     * The asset's configuration.
     */
    private var settings: AssetConfig =
        AssetConfig.MessageBridgePreconditions

    /**
     * Converts the [Precondition] to and from json.
     */
    private var converter: AssetsBridge<Precondition> =
        PreconditionConverter(this)

    /**
     * Updates the asset.
     */
    private var assetsController: AssetUpdater<Precondition> =
        MessageBridgePreconditionsUpdate(this, assetNetwork, assetConfig)

    /**
     * Loads the persisted asset.
     */
    private var loader: AbstractAssetLoader<Precondition> =
        MessageBridgePreconditionsLoader(this, assetNetwork, assetConfig)

    /**
     * Analytics event logged when the persisted asset has been loaded.
     */
    private val successState = AnalyticsEvent.LOADED_PERSISTED_MESSAGE_BRIDGE_PRECONDITION_SUCCESS

    /**
     * Name of the error reported when loading the persisted asset fails.
     */
    private val failureMessage: String =
        "failedToLoadPersistedMessageBridgePrecondition"

    /**
     * Getter of [settings].
     */
    override val assetConfig: AssetConfig
        get() = settings

    /**
     * Getter of [converter].
     */
    override val assetNetwork: AssetsBridge<Precondition>
        get() = converter

    /**
     * Getter of [loader].
     */
    override val assetPersistence: AbstractAssetLoader<Precondition>
        get() = loader

    /**
     * Getter of [assetsController].
     */
    override val assetStorage: AssetUpdater<Precondition>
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
     * Kept below all property initializers, which run in declaration order, so loadAsset starts
     * only after settings, converter, assetsController and loader are assigned. That order also
     * matters among the fields: assetsController and loader read assetNetwork and assetConfig,
     * which return converter and settings, so those two must be declared first or the getters
     * would return null.
     */
    init {
        // Load the persisted asset as soon as the holder is created.
        loadAsset()
    }
}
