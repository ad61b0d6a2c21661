/*
 * Base class for components that load one asset and keep it cached in memory. `loadAssetData`
 * returns the cached value or looks for the asset in the files directory first, then in the
 * bundled assets. A bundled hit is passed to `saveAsset`, which caches it and writes it through
 * `assetStorage` on a coroutine. Cache access is synchronized, and subclasses are told of each
 * change through `onAssetCached`. Load failures go to the error log and also out as tagged
 * analytics events.
 */
package com.selviren.mobile.sdk.asset.base

import com.selviren.mobile.sdk.core.analytics.AnalyticsManager
import com.selviren.mobile.sdk.analytics.logging.DispatcherProvider
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.analytics.logging.createEventBuilder
import com.selviren.mobile.sdk.analytics.logging.createTaggedBuilder
import com.selviren.mobile.sdk.analytics.logging.logEvent
import com.selviren.mobile.sdk.assets.loader.AbstractAssetLoader
import com.selviren.mobile.sdk.assets.parser.AssetsBridge
import com.selviren.mobile.sdk.a.j.a.updater.AssetUpdater
import com.selviren.mobile.sdk.core.log.error
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The instance is its own coroutine scope, so every write launched by `saveAsset` runs under the
 * one `Job` held in `job`.
 */
internal abstract class AssetManager(
    parentComponent: SdkComponent?
) : SdkComponent, CoroutineScope {

    /**
     * Cached [AssetData] of the loaded asset.
     */
    private var cachedAsset: AssetData? = null

    /**
     * Parent component, held through a [WeakReferenceDelegate].
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate<SdkComponent>(parentComponent)

    /**
     * A single [Job] per instance to control the coroutine scope.
     */
    private var job = Job()

    /**
     * A [CoroutineContext] which uses the [Job] per instance.
     */
    override val coroutineContext: CoroutineContext = DispatcherProvider.ioDispatcher + job

    internal abstract val assetConfig: AssetConfig

    internal abstract val assetKey: String

    /**
     * Logged only when the asset is found in the files directory.
     */
    internal abstract val loadEvent: AnalyticsManager.Event

    internal abstract val assetNetwork: AssetsBridge

    internal abstract val assetStorage: AssetUpdater

    internal abstract val assetPersistence: AbstractAssetLoader

    private fun trackAssetLoad() {
        val assetTrackEvent = createEventBuilder(this, loadEvent)
        logEvent(this, assetTrackEvent)
    }

    open fun loadAsset(skipCache: Boolean = false): Any? {
        return loadAssetData(skipCache)?.data
    }

    /**
     * Runs inside the synchronized `updateCachedAsset`, so it holds this instance's lock; the
     * default does nothing.
     */
    open fun onAssetCached(asset: AssetData?) {
    }

    @Synchronized
    fun currentAsset(): AssetData? {
        return cachedAsset
    }

    @Synchronized
    fun updateCachedAsset(asset: AssetData?) {
        cachedAsset = asset
        onAssetCached(asset)
    }

    fun getAsset(): Any? {
        return loadAsset()
    }

    fun loadAssetData(skipCache: Boolean = false): AssetData? {
        // This local shadows the field; `this.cachedAsset` below refers to the field.
        var cachedAsset: AssetData?
        return try {
            // With `skipCache` true the cache is ignored, and persistence is read again even when
            // a value is already cached.
            cachedAsset = if (skipCache) null else this.cachedAsset
            if (cachedAsset == null) {
                val filesFolderAsset = assetPersistence.loadFromFilesDir()
                if (filesFolderAsset != null) {
                    updateCachedAsset(filesFolderAsset)
                    trackAssetLoad()
                } else {
                    // The files directory had nothing, so the bundled copy is tried and, if found,
                    // saved through `saveAsset`.
                    val assetsFolderAsset = assetPersistence.loadFromAssets()
                    if (assetsFolderAsset != null) {
                        saveAsset(assetsFolderAsset)
                    }
                    // Also runs when both sources return null, so the cache becomes null and the
                    // method returns null; the next call then searches persistence again.
                    updateCachedAsset(assetsFolderAsset)
                }
                // Read back from the field so the result is whatever `updateCachedAsset` stored.
                cachedAsset = this.cachedAsset
            }
            cachedAsset
        } catch (e: Throwable) {
            logLoadError(e.message)
            null
        }
    }

    private fun logLoadError(message: String?) {
        error(this, "Failed to load $assetConfig, error: $message")
        // The analytics event is tagged with `assetKey`, while the plain error log uses the
        // config's `toString`.
        val assetLoadErrorEvent = createTaggedBuilder(
            component = this,
            tag = assetKey,
            message = "Failed to load ${assetConfig.assetName} from persistence, error: $message"
        )
        logEvent(this, assetLoadErrorEvent)
    }

    /**
     * A null argument does nothing. `launch` returns at once, so the new value is cached before
     * the storage write finishes.
     */
    open fun saveAsset(assetData: AssetData?) {
        try {
            if (assetData != null) {
                updateCachedAsset(assetData)
                val dispatcher = DispatcherProvider.ioDispatcher
                launch(dispatcher) {
                    assetStorage.writeAsset(assetData)
                }
            }
        } catch (ignored: Throwable) {
        }
    }
}
