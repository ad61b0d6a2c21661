package com.selviren.mobile.sdk.core.io.assets.manager.payments.wrapper.precondition

import com.selviren.mobile.sdk.core.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.asset.base.AssetConfig
import com.selviren.mobile.sdk.asset.base.AssetManager2
import com.selviren.mobile.sdk.asset.base.Precondition
import com.selviren.mobile.sdk.assets.loader.AbstractAssetLoader
import com.selviren.mobile.sdk.assets.loader.KpWrapperPreconditionsLoader
import com.selviren.mobile.sdk.assets.parser.AssetsBridge
import com.selviren.mobile.sdk.assets.parser.PreconditionConverter
import com.selviren.mobile.sdk.a.j.a.updater.AssetUpdater
import com.selviren.mobile.sdk.a.j.a.updater.KpWrapperPreconditionsUpdate

/**
 * Persisted asset holding the KP wrapper preconditions.
 */
@Suppress("PropertyName")
internal class PersistedKpWrapperPrecondition(parentComponent: SdkComponent) :  AssetManager2<Precondition>(parentComponent) {

    companion object {

        /**
         * The first instance created by [create].
         */
        private var instance: PersistedKpWrapperPrecondition? = null

        /**
         * Creates a new instance of [PersistedKpWrapperPrecondition], keeping the first one created as [instance].
         */
        @Synchronized
        fun create(parent: SdkComponent): PersistedKpWrapperPrecondition {
            // Every call builds a new holder whose init block starts loading, so each call
            // triggers a load.
            val persistedAsset = PersistedKpWrapperPrecondition(parent)
            // Only the first holder created is kept in instance; later ones are returned but never
            // stored.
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
        AssetConfig.PaymentsWrapperPreconditions

    /**
     * Converts the [Precondition] to and from json.
     */
    private var converter: AssetsBridge<Precondition> =
        PreconditionConverter(this)

    /**
     * Updates the asset.
     */
    private var assetsController: AssetUpdater<Precondition> =
        KpWrapperPreconditionsUpdate(this, assetNetwork, assetConfig)

    /**
     * Loads the persisted asset.
     */
    private var loader: AbstractAssetLoader<Precondition> =
        KpWrapperPreconditionsLoader(this, assetNetwork, assetConfig)

    /**
     * Analytics event logged when the persisted asset has been loaded.
     */
    private val successState = AnalyticsEvent.LOADED_PERSISTED_KP_WRAPPER_PRECONDITION_SUCCESS

    /**
     * Name of the error reported when loading the persisted asset fails.
     */
    private val failureMessage: String =
        "failedToLoadPersistedKpWrapperPrecondition"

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
     * Kept below the property initializers, which run in declaration order, so loadAsset starts
     * only after all fields are assigned. settings and converter must stay declared before
     * assetsController and loader, whose constructors read them through assetConfig and
     * assetNetwork.
     */
    init {
        // Load the persisted asset as soon as the holder is created.
        loadAsset()
    }
}
