/*
 * Builds the meta payload for analytics events. create stamps a timestamp, the component's
 * analytics session id and the app-wide session id, and parameters turns these into strings with
 * the lower-cased level name.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.internal.analytics.AnalyticsLogger
import com.selviren.mobile.sdk.internal.analytics.AnalyticsManager
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.util.DeviceInfo
import com.selviren.mobile.sdk.internal.utils.lowerCased

internal data class MetadataPayload(
    val timestamp: String?,
    val eventName: String?,
    var sessionId: String?,
    val appSessionId: String,
    val level: AnalyticsManager.EventLevel
) : SdkPayload {

    override val componentName: String = payloadName

    override val parameters: Map<String, String?>
        get() = mutableMapOf(
            "timestamp" to timestamp,
            "eventName" to eventName,
            "sessionId" to sessionId,
            "appSessionId" to appSessionId,
            "level" to level.name.lowerCased()
        )

    companion object {
        fun create(eventName: String, level: AnalyticsManager.EventLevel, component: SdkComponent?): MetadataPayload {
            return MetadataPayload(
                timestamp = DeviceInfo.timestamp(),
                eventName = eventName,
                sessionId = component?.analyticsManager?.sessionId(),
                appSessionId = AnalyticsLogger.appSessionId(),
                level = level
            )
        }

        private const val payloadName = "meta"
    }
}
