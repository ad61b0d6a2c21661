/*
 * Forwards app analytics events and campaign deep-link URLs to an attribution SDK, but only after
 * that SDK has been set up. Both public entry points go through checkInitialization, which runs
 * the work on the main dispatcher at once when initializationState is RakutenTypeTwo. Otherwise it
 * queues the work until that state appears and starts initRakuten, unless a run is already under
 * way. initRakuten gathers the package name, version name, Firebase installation ID and an asset
 * file's text, then builds the SDK configuration. It publishes RakutenTypeThree while working,
 * RakutenTypeTwo on success and RakutenTypeOne on any failure.
 */
package com.pelnevan.customer.common.data.analytics.data.rakuten

import android.content.Context
import android.content.Intent
import com.google.firebase.installations.FirebaseInstallations
import com.valvilio.attribution.sdk.RakutenAdvertisingAttribution
import com.pelnevan.customer.common.data.analytics.data.rakuten.events.RakutenEvent
import com.pelnevan.customer.common.data.analytics.data.rakuten.events.checkout.toRakutenCheckoutEvent
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.CheckoutOrderEvent
import com.pelnevan.customer.common.ext.catchError
import com.pelnevan.customer.common.ext.catchOrNull
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.utils.JsonMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class RakutenAnalyticsDataSource(
    private val jsonMapper: JsonMapper,
    private val appContext: Context
) {
    /**
     * Starts at RakutenTypeFour, a value initRakuten never sets, so the first logEvent or
     * trackCampaign call triggers initialization.
     */
    private val initializationState = MutableStateFlow<RakutenEventType>(RakutenEventType.RakutenTypeFour)

    fun logEvent(event: AnalyticsEvent) {
        checkInitialization {
            // mapEvent returns null for anything other than CheckoutOrderEvent, so the let block
            // skips those events without logging.
            val mappedEvent :RakutenEvent? = mapEvent(event)
            mappedEvent?.let { rakutenEvent ->
                val data = rakutenEvent.eventData
                val items = rakutenEvent.items
                if (isEnabled()) {
                    // catchOrNull wraps the SDK call so that an exception from it is caught here.
                    catchOrNull {
                        RakutenAdvertisingAttribution.m
                            .q(rakutenEvent.name, data, items = items.toTypedArray())
                    }
                }
            }
        }
    }

    private fun mapEvent(analyticsEvent: AnalyticsEvent): RakutenEvent? {
        return when(analyticsEvent) {
            is CheckoutOrderEvent -> analyticsEvent.toRakutenCheckoutEvent()
            else -> null
        }
    }

    /**
     * Whether Rakuten tracking is enabled.
     */
    private fun isEnabled(): Boolean = true

    /**
     * Initialize Rakuten SDK and publish the resulting initialization state
     */
    private suspend fun initRakuten() {
        if (!isEnabled()) {
            initializationState.value = RakutenEventType.RakutenTypeTwo
            return
        }
        // Set before the first suspension point so that checkInitialization calls arriving
        // meanwhile see RakutenTypeThree and do not start a second run.
        initializationState.value = RakutenEventType.RakutenTypeThree
        val packageName = appContext.packageName
        val versionName = appContext.packageManager.getPackageInfo(packageName, 0).versionName
        // Each failure path sets RakutenTypeOne and returns. checkInitialization skips initRakuten
        // only for RakutenTypeThree, so a later call retries from the start.
        val installation = try {
            FirebaseInstallations.getInstance().id.await()
        } catch (e: Exception) {
            Timber.d("Rakuten Initialization Fail")
            initializationState.value = RakutenEventType.RakutenTypeOne
            return
        }
        val privateKey = try {
            appContext.assets.open("private_key").bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            Timber.d("Rakuten Initialization Fail")
            initializationState.value = RakutenEventType.RakutenTypeOne
            return
        }
        val rakutenAdvertisingConfiguration = com.valvilio.attribution.sdk.a(
            packageName!!,
            versionName!!,
            privateKey,
            "https://api.rakutenadvertising.io/v2/",
            installation,
        )
        catchError({
            RakutenAdvertisingAttribution.m.r(appContext, rakutenAdvertisingConfiguration)
            initializationState.value = RakutenEventType.RakutenTypeTwo
        }, {
            Timber.d("Rakuten Initialization Fail")
            initializationState.value = RakutenEventType.RakutenTypeOne
        })
    }

    fun trackCampaign(intent: Intent) {
        checkInitialization {
            // An intent without data becomes an empty string, which skips both the SDK call and
            // the log line.
            val url = intent.data?.toString().orEmpty()
            if (url.isNotEmpty()) {
                if (isEnabled()) {
                    catchOrNull {
                        RakutenAdvertisingAttribution.m.o(url)
                    }
                }
                Timber.tag("#ANALYTICS").d("Campaign Tracking: $url")
            }
        }
    }

    /**
     * Runs [action] once the SDK is initialized, starting the initialization if it is not running yet.
     */
    private fun checkInitialization(action: () -> Unit) {
        GlobalScope.launchSafe {
            withContext(Dispatchers.Main) {
                if (initializationState.value == RakutenEventType.RakutenTypeTwo) {
                    action()
                } else {
                    // Because StateFlow keeps its latest value, first still matches RakutenTypeTwo
                    // even if it was published before this waiter began collecting. Queued actions
                    // then run in the order their waiters resume.
                    GlobalScope.launchSafe {
                        withContext(Dispatchers.Main) {
                            initializationState.first { it == RakutenEventType.RakutenTypeTwo }
                            action()
                        }
                    }
                    // Callers arriving while a run is in progress only queue their action and
                    // leave the running initialization alone.
                    if (initializationState.value != RakutenEventType.RakutenTypeThree) {
                        initRakuten()
                    }
                }
            }
        }
    }
}
