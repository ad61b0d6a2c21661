/*
 * Turns a web view bridge message into an SDK payload named "bridgeMessage", copying only the
 * action and receiver name from the message. Each payload exposes its fields through a string map
 * that is rebuilt on every read.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.webview.WebViewBridgeMessage

/**
 * Bridge message payload
 */
internal data class BridgeMessagePayload(
    val action: String?,
    val receiverName: String?,
    val bridgeVersion: String?,
    val bridgeEndpointsAnalyticEndpointStaging: String?,
    val bridgeEndpointsAnalyticEndpointProduction: String?,
    val bridgeEndpointsDeviceInfoStaging: String?,
    val bridgeEndpointsDeviceInfoProduction: String?
) : SdkPayload {

    private val bridgeType = "bridgeMessage"

    override val componentName = bridgeType

    /**
     * Keys are the property names, and null values stay in the map as entries rather than being
     * dropped.
     */
    override val parameters: Map<String, String?>
        get() = mapOf(
            "action" to action,
            "receiverName" to receiverName,
            "bridgeVersion" to bridgeVersion,
            "bridgeEndpointsAnalyticEndpointStaging" to bridgeEndpointsAnalyticEndpointStaging,
            "bridgeEndpointsAnalyticEndpointProduction" to bridgeEndpointsAnalyticEndpointProduction,
            "bridgeEndpointsDeviceInfoStaging" to bridgeEndpointsDeviceInfoStaging,
            "bridgeEndpointsDeviceInfoProduction" to bridgeEndpointsDeviceInfoProduction
        )

    /**
     * A null message is accepted and yields a payload whose seven values are all null.
     */
    companion object {

        // The bridge data is read, but no version or endpoint values are taken from it.
        fun fromBridgeMessage(message: WebViewBridgeMessage?) =
            BridgeMessagePayload(
                action = message?.action,
                receiverName = message?.receiverName,
                bridgeVersion = message?.bridgeData?.let { null },
                bridgeEndpointsAnalyticEndpointStaging = message?.bridgeData?.let { null },
                bridgeEndpointsAnalyticEndpointProduction = message?.bridgeData?.let { null },
                bridgeEndpointsDeviceInfoStaging = message?.bridgeData?.let { null },
                bridgeEndpointsDeviceInfoProduction = message?.bridgeData?.let { null }
            )
    }
}
