package com.valvilio.attribution.sdk

import android.content.Context
import android.util.Log
import com.valvilio.attribution.sdk.jwt.JwtManager
import com.valvilio.attribution.sdk.jwt.TokenStorage
import com.valvilio.attribution.sdk.network.AndroidAdIdFetcher
import com.valvilio.attribution.sdk.network.RAdApi
import com.valvilio.attribution.sdk.network.ResolveLinkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The SDK's entry, one instance [m]: [r] sets it up, [q] sends an event, [o] resolves a link.
 */
class RakutenAdvertisingAttribution private constructor() {

    companion object {
        val TAG: String = RakutenAdvertisingAttribution::class.java.simpleName

        @JvmField
        val m = RakutenAdvertisingAttribution()
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Completes once the device data (advertising id) is known; events and links wait for it.
     */
    private lateinit var eventSender: Deferred<EventSender>

    /**
     * Sets the SDK up with [configuration]: the API endpoint, the JWT signer and the app and
     * device data sent with each call.
     */
    fun r(context: Context, configuration: a) {
        val appContext = context.applicationContext
        RAdApi.initialize(configuration.endpointUrl)
        val tokenProvider = JwtManager(configuration.appId, configuration.privateKey, TokenStorage())
        val userData = UserData(configuration.appId, configuration.appVersion)
        val sessionStorage = SessionStorage()
        eventSender = scope.async {
            val adId = AndroidAdIdFetcher(appContext).fetchAdId()
            val deviceData = DeviceData.create(configuration.deviceId, adId, "")
            EventSender(userData, deviceData, tokenProvider, sessionStorage, scope)
        }
    }

    /**
     * Sends the event [name] with its [data] and content [items] (POST send-event).
     */
    fun q(name: String, data: EventData?, items: Array<ContentItem>) {
        val sender = eventSender
        scope.launch {
            try {
                sender.await().sendEventWithDefaults(name, data, emptyMap(), items, null)
            } catch (e: Exception) {
                Log.e(TAG, "sendEvent failed; ${e.message}")
            }
        }
    }

    /**
     * Resolves the campaign [link] the app was opened with (POST resolve-link).
     */
    fun o(link: String) {
        val sender = eventSender
        scope.launch {
            try {
                val eventSender = sender.await()
                val request = ResolveLinkRequest(
                    link, eventSender.sessionStorage.getSessionId(), eventSender.userData, eventSender.deviceData
                )
                val result = RAdApi.retrofitService
                    .resolveLinkAsync(request, eventSender.tokenProvider.getToken())
                    .await()
                Log.d(TAG, "resolved = $result")
            } catch (e: Exception) {
                Log.e(TAG, "resolveLinkAsync failed; ${e.message}")
            }
        }
    }
}
