package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.analytics.AnalyticsManager
import com.selviren.mobile.sdk.payload.ComponentStatusPayload
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.di.createEventBuilder
import com.selviren.mobile.sdk.core.di.logEvent
import com.selviren.mobile.sdk.core.natives.NativeComponent
import com.selviren.mobile.sdk.core.natives.WebViewMessageHandler
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Turns each componentStatus message from the web view into a COMPONENT_STATUS analytics event,
 * with a payload built from the message params.
 */
class ComponentStatusDelegate : WebViewMessageHandler, SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    override fun canHandle(message: WebViewMessage): Boolean {
        return message.action == "componentStatus"
    }

    /**
     * The action is not checked again and nativeFunctionsController goes unused, so any message
     * passed in is logged. Filtering is left to canHandle.
     */
    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        createEventBuilder(AnalyticsManager.AnalyticsEvent.COMPONENT_STATUS)
            .withPayload(ComponentStatusPayload(message.params))
            .let { logEvent(it) }
    }
}
