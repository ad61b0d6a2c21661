/*
 * Sends analytics events to the backend. A request is built from the event, user and device data
 * and the current session id, then posted with a JWT on the supplied coroutine scope. The outcome
 * is passed to an optional callback on the main thread. sendEventWithDefaults supplies the user
 * and device data held by this instance.
 */
package com.valvilio.attribution.sdk

import android.util.Log
import com.valvilio.attribution.sdk.jwt.JwtManager
import com.valvilio.attribution.sdk.network.RAdApi
import com.valvilio.attribution.sdk.network.SendEventRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class EventSender(val userData: UserData, val deviceData: DeviceData, val tokenProvider: JwtManager, val sessionStorage: SessionStorage, val scope: CoroutineScope) {

    companion object {
        val TAG: String = EventSender::class.java.simpleName
    }

    fun sendEventWithDefaults(
        name: String,
        data: EventData?,
        customData: Map<String, String?>,
        contentItems: Array<ContentItem>,
        callback: ((result: EventResult? ) -> Unit)?
    ) {
        return sendEvent(name, data, userData, deviceData, customData, contentItems, callback)
    }

    fun sendEvent(
        name: String,
        data: EventData?,
        userData: UserData,
        deviceData: DeviceData,
        customData: Map<String, String?>,
        contentItems: Array<ContentItem>,
        callback: ((result: EventResult? ) -> Unit)?
    ) {
        // The token and session id are read on the caller's thread before launching, so the
        // request reflects the state at call time.
        val token = tokenProvider.getToken()
        val request = buildRequest(name, userData, deviceData, data, customData, contentItems)

        scope.launch {
            try {
                // await suspends until the deferred call completes and rethrows any failure into
                // the catch block below.
                val result = RAdApi
                    .retrofitService
                    .sendEventAsync(request, token)
                    .await()

                Log.d(TAG, "received = $result")

                // callbacks are delivered on the main thread
                launch(Dispatchers.Main) {
                    callback?.invoke(EventResult.Success(result))
                }
            } catch (e: Exception) {
                // Any exception thrown while sending becomes an Error result carrying only its
                // message.
                Log.e(TAG, "sendEventAsync failed; ${e.message}")

                launch(Dispatchers.Main) {
                    callback?.invoke(EventResult.Error("Failed with error: ${e.message}"))
                }
            }
        }
    }

    fun buildRequest(name: String, userData: UserData, deviceData: DeviceData, data: EventData?, customData: Map<String, String?>, contentItems: Array<ContentItem>): SendEventRequest {
        return SendEventRequest(
            name, sessionStorage.getSessionId(), userData, deviceData, data, customData, contentItems
        )
    }
}
