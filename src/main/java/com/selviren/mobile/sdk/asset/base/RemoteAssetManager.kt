/*
 * Keeps a locally stored asset in step with a remote URL and reports each step to analytics. fetch
 * first refreshes the stored copy from the app bundle when the bundled one is newer. It then sends
 * a GET, conditional on the Last-Modified value kept as a Precondition in assetHolder, through
 * executeRequest on the IO dispatcher. A 200 body is deserialized, validated against what was
 * stored before, and then saved with its new Precondition; a 304 or an error saves nothing.
 * Subclasses supply the URL, holder and event types, and may override isSameVersion and
 * resolveStatus.
 */
package com.selviren.mobile.sdk.asset.base

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.selviren.mobile.sdk.api.ApplicationHolder
import com.selviren.mobile.sdk.core.analytics.AnalyticsEvents
import com.selviren.mobile.sdk.payload.AssetValidationPayload
import com.selviren.mobile.sdk.analytics.logging.EventLogger
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.analytics.logging.DispatcherProvider
import com.selviren.mobile.sdk.a.j.a.assetcopy.AssetCopier
import com.selviren.mobile.sdk.core.logging.error
import com.selviren.mobile.sdk.core.logging.log
import com.selviren.mobile.sdk.core.natives.network.NetworkManager
import com.selviren.mobile.sdk.core.util.Outcome
import com.selviren.mobile.sdk.core.util.Outcome.FAILURE
import com.selviren.mobile.sdk.core.util.Outcome.SUCCESS
import com.selviren.mobile.sdk.core.util.Outcome.UNCERTAIN
import com.selviren.mobile.sdk.core.util.Result
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Subclasses decide which asset is fetched and which events are logged; the fetch, validation and
 * request logic here is shared.
 */
internal abstract class RemoteAssetManager(sdkComponent: SdkComponent) : AssetManager(sdkComponent) {

    /**
     * Default URL, used when createNetworkRequest is called without a url.
     */
    abstract val assetUrl: String

    /**
     * Companion manager whose stored asset is the Precondition holding a Last-Modified value; it
     * feeds the If-Modified-Since header and the stored side of validation, and receives the new
     * Precondition after each successful fetch.
     */
    abstract val assetHolder: AssetManager?

    abstract val eventType: AnalyticsEvents.AnalyticsEvent

    /**
     * Tag for the event logged by reportFetchError.
     */
    abstract val errorEventType: String

    /**
     * Event used by saveLastModified to carry the lastModified extra.
     */
    abstract val versionEventType: AnalyticsEvents.AnalyticsEvent

    /**
     * Built on first use, so the first request decides the client: the network manager's client
     * when one exists, otherwise a default client.
     */
    val okHttpClient: OkHttpClient by lazy {
        networkManager?.okHttpClient ?: NetworkManager.defaultOkHttpClient(this)
    }

    /**
     * The callback is called once the network result has been handled, whether that is a 200, a
     * 304 or an error; if no request can be built, nothing is launched and it is not called.
     */
    fun fetch(callback: (() -> Unit)? = null) {
        // execute a method inside try catch to prevent throwing exception to be thrown
        kotlin.runCatching {
            // determine the latest asset between the one delivered within release bundle and the one stored in the file system
            kotlin.runCatching {
                // With no current application the bundle step is skipped, and any throw in it is
                // swallowed by both runCatching layers, so the network fetch still runs.
                ApplicationHolder.currentApplication?.applicationContext?.let { context ->
                    val latestAsset = AssetCopier.isAssetNewer(this@RemoteAssetManager, context, assetHolder?.assetConfig)
                    // When the bundled copy is newer, both the asset and the holder's precondition
                    // are copied so they stay a matching pair, and the asset is then reloaded.
                    if (latestAsset) {
                        AssetCopier.copyFromAssets(context, assetConfig)
                        AssetCopier.copyFromAssets(context, assetHolder?.assetConfig)
                        loadAsset(true)
                    }
                }
            }.onFailure { }
        }.onFailure { }
        // create a network request to fetch latest asset
        val request = createNetworkRequest()
        // execute network request
        executeRequest(request) { result ->
            try {
                // fold the result either error or response
                result.fold(
                    { e ->
                        // in case of an error, report and break
                        reportFetchError(e.message)
                        // Errors include non-200/304 codes and transport failures, as turned into
                        // error results by executeRequest.
                        callback?.invoke()
                    },
                    { response ->
                        // in case of success, extract response body
                        val adapter = response?.body?.string()
                        // deserialize the response body in asset payload format
                        val assetPayload = adapter?.let { json -> assetNetwork.deserialize(json) }
                        // A 304 gives a null response, so adapter is null and nothing is saved or
                        // validated; an empty or undeserializable body is skipped the same way.
                        if (adapter != null && assetPayload != null) {
                            // wrap the payload together with its raw json
                            val assetData = AssetData(assetPayload, adapter)
                            // build the precondition from the Last-Modified header
                            val preconditionAssetData =
                                kotlin
                                    .runCatching {
                                        // If the header is missing or wrapping throws, the
                                        // precondition becomes null and the holder is then saved
                                        // with null.
                                        response?.header("Last-Modified")
                                            ?.let { assetHolder?.assetNetwork?.wrap(Precondition(it)) }
                                    }.getOrNull()
                            // sending analytics asset event
                            reportAssetEvent()
                            // validate the fetched asset and report the result
                            validateAsset(assetData, preconditionAssetData)
                            // save the asset and its precondition
                            saveAsset(assetData)
                            // Validation above runs before these saves, so loadAssetData and the
                            // holder's loadAssetData still return the copies stored before this
                            // fetch.
                            assetHolder?.saveAsset(preconditionAssetData)
                            // Falls back to "unknown" when there is no Last-Modified header.
                            log("$assetConfig updated to version: ${(preconditionAssetData?.data as Precondition?)?.lastModified ?: "unknown"}")
                            // report the last modified date from the Last-Modified header
                            saveLastModified((preconditionAssetData?.data as Precondition?)?.lastModified)
                        }
                        // invoke callback
                        callback?.invoke()
                    }
                )
            } catch (t: Throwable) {
                // Catches throws from reading the body, deserializing or saving, so the callback
                // is still called after the error is reported.
                reportFetchError(t.message)
                callback?.invoke()
            }
        }
    }

    /**
     * Compares with AssetData equality; two nulls count as the same version.
     */
    open fun isSameVersion(base: AssetData?, remote: AssetData?): Boolean {
        return base == remote
    }

    /**
     * Example: both dates equal with isSameVersion true gives SUCCESS, while equal dates with
     * different content give FAILURE. A base date later than the remote one gives UNCERTAIN when
     * the content is the same and SUCCESS when it differs. With no remote date, it gives SUCCESS
     * only when the base date is also missing.
     */
    open fun resolveStatus(base: AssetData?, remote: AssetData?, isSameVersion: Boolean): Outcome {
        val baseModifiedDate = (base?.data as Precondition?)?.parseLastModifiedDate()
        val remoteModifiedDate = (remote?.data as Precondition?)?.parseLastModifiedDate()
        return when {
            remoteModifiedDate != null -> {
                if (baseModifiedDate != null) {
                    when {
                        baseModifiedDate.after(remoteModifiedDate) -> if (isSameVersion) UNCERTAIN else SUCCESS
                        baseModifiedDate == remoteModifiedDate -> if (isSameVersion) SUCCESS else FAILURE
                        // base is older than remote
                        else -> FAILURE
                    }
                } else {
                    // base has no modification date
                    if (isSameVersion) UNCERTAIN else FAILURE
                }
            }
            baseModifiedDate == null -> SUCCESS
            else -> UNCERTAIN
        }
    }

    fun sendValidationEvent(
        status: Outcome,
        base: AssetData?,
        baseModified: AssetData?,
        remote: AssetData?,
        remoteModified: AssetData?,
        isSameVersion: Boolean
    ) {
        // FAILURE uses a tagged builder with no message, while the other two outcomes use plain
        // event builders; all three carry the same payload.
        when (status) {
            SUCCESS -> EventLogger.createEventBuilder(this, AnalyticsEvents.AnalyticsEvent.ASSET_VALIDATION_SUCCESS)
            UNCERTAIN -> EventLogger.createEventBuilder(this, AnalyticsEvents.AnalyticsEvent.ASSET_VALIDATION_UNCERTAIN)
            FAILURE -> EventLogger.createTaggedBuilder(this, AnalyticsEvents.AnalyticsEvent.ASSET_VALIDATION_FAILURE.eventName(), null)
        }.apply {
            EventLogger.logEvent(
                this@RemoteAssetManager,
                withPayload(
                    AssetValidationPayload(
                        assetConfig,
                        baseModified?.data as Precondition?,
                        remoteModified?.data as Precondition?,
                        isSameVersion
                    )
                )
            )
        }
    }

    /**
     * Returns the status so callers can react; fetch ignores the return value.
     */
    fun validateAsset(remote: AssetData?, remoteModified: AssetData?): Outcome {
        return try {
            // load base asset data
            val baseModified = assetHolder?.loadAssetData()
            // load local asset data
            val base = loadAssetData()
            // check if the remote asset equals the local one
            val isSameVersion: Boolean = isSameVersion(remote, base)
            // resolve the status by comparing the modification dates
            val status = resolveStatus(remoteModified, baseModified, isSameVersion)
            // send associated analytics event
            sendValidationEvent(status, remote, remoteModified, base, baseModified, isSameVersion)
            status
        } catch (t: Throwable) {
            // Any throw while loading or comparing is logged as ASSET_VALIDATION_ERROR and turned
            // into UNCERTAIN, so fetch still goes on to save.
            val message = "Failed to validate asset, exception: ${t.message}"
            EventLogger.logEvent(
                this,
                EventLogger.createTaggedBuilder(this, AnalyticsEvents.AnalyticsEvent.ASSET_VALIDATION_ERROR.eventName(), message)
            )
            UNCERTAIN
        }
    }

    fun createNetworkRequest(url: String? = null): Request? {
        // The return inside runCatching leaves the function directly, so the final null is reached
        // only when building the request throws.
        kotlin.runCatching {
            return Request.Builder().url(url ?: assetUrl).get().apply {
                // only apply If-Modifed-Since header if request url isn't provided AND assetHolder isn't null
                if (url.isNullOrBlank()) {
                    val remoteModified = (assetHolder?.getAsset() as Precondition?)?.lastModified
                    if (remoteModified != null) {
                        header("If-Modified-Since", remoteModified)
                    }
                }
            }.build()
        }.onFailure { t: Throwable -> error("Failed to create a network request to fetch asset, message: ${t.message}") }
        return null
    }

    /**
     * Uses assetKey in the message so each asset's failures can be told apart under the same tag.
     */
    fun reportFetchError(message: String?) {
        EventLogger.logEvent(
            this,
            EventLogger.createTaggedBuilder(
                this,
                errorEventType,
                "Failed to fetch ${assetConfig.assetKey} from remote, error: ${message}"
            )
        )
    }

    /**
     * Records the value only as an analytics event with a lastModified extra; nothing is written
     * to storage here.
     */
    fun saveLastModified(lastModified: String?) {
        EventLogger.logEvent(
            this,
            EventLogger.createEventBuilder(this, versionEventType).addExtra("lastModified" to lastModified)
        )
    }

    private fun reportAssetEvent() {
        EventLogger.logEvent(this, EventLogger.createEventBuilder(this, eventType))
    }

    /**
     * A null request does nothing at all, and the callback is not called.
     */
    fun executeRequest(request: Request?, callback: ((Result<Throwable, Response?>) -> Unit)?) {
        if (request != null) {
            launch(DispatcherProvider.ioDispatcher()) {
                try {
                    // Runs synchronously inside the coroutine; the perf wrapper only adds network
                    // tracing around the call.
                    val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
                    when (response.code) {
                        // in case of success, pass the response on
                        200 -> callback?.invoke(Result.createValue(response))
                        // in case of http 304, just break
                        304 -> {
                            this@RemoteAssetManager.log("${assetConfig.assetName} already up to date")
                            // Closed here because no body is read for a 304; the null value tells
                            // fetch there is nothing to save.
                            response.close()
                            callback?.invoke(Result.createValue(null))
                        }
                        // in case of an unexpected response code, report and break
                        else -> {
                            // Any code other than 200 or 304, including other 2xx codes, is
                            // treated as an error.
                            val message = "Received an unexpected response code for ${assetConfig.assetKey} at ${response.request.url}: ${response.code}"
                            log(message)
                            response.close()
                            callback?.invoke(Result.createError(Throwable(message)))
                        }
                    }
                } catch (t: Throwable) {
                    // Exceptions from the call, including IO failures, reach the caller as an
                    // error result instead of escaping the coroutine.
                    callback?.invoke(Result.createError(t))
                }
            }
        }
    }

    companion object
}
