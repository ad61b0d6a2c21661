/*
 * Assembles an analytics event from deferred steps and turns it into a flat map. Builder methods
 * do not touch an event when called. Each one queues a suspend action instead. build() creates a
 * fresh event on the IO dispatcher and runs the queued actions against it in the order they were
 * added. The companion functions return builders with the name and level already set, and toMap()
 * flattens the finished event into keys.
 */
package com.selviren.mobile.sdk.core.analytics.model

import android.view.ViewGroup
import android.webkit.WebView
import com.selviren.mobile.sdk.bridge.BridgeMessage
import com.selviren.mobile.sdk.component.SdkProduct
import com.selviren.mobile.sdk.core.analytics.Analytics.EventLevel
import com.selviren.mobile.sdk.core.analytics.Analytics.Internal
import com.selviren.mobile.sdk.payload.BridgeMessagePayload
import com.selviren.mobile.sdk.payload.ErrorPayload
import com.selviren.mobile.sdk.payload.MessageBridgePayload
import com.selviren.mobile.sdk.payload.MessageQueueControllerPayload
import com.selviren.mobile.sdk.payload.SdkInfoPayload
import com.selviren.mobile.sdk.payload.SdkPayload
import com.selviren.mobile.sdk.payload.WebViewMessagePayload
import com.selviren.mobile.sdk.payload.WebViewPayload
import com.selviren.mobile.sdk.payload.WebViewWrapperPayload
import com.selviren.mobile.sdk.payloads.PaymentErrorPayload
import com.selviren.mobile.sdk.payloads.PaymentViewPayload
import com.selviren.mobile.sdk.checkout.phase.CheckoutPhase
import com.selviren.mobile.sdk.analytics.logging.DispatcherProvider
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.communication.CommunicationMessage
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.webview.WebViewBridgeMessage
import com.selviren.mobile.sdk.core.webview.WebViewWrapper
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * extraPayloads and extraParams are mutable so that builder actions can fill them after the event
 * exists. Each build() passes in new empty collections.
 */
internal data class AnalyticsEvent(
    val name: String,
    val level: EventLevel,
    val payloads: AnalyticsEventPayloads,
    private val extraPayloads: MutableList<SdkPayload>,
    private val extraParams: MutableMap<String, Any>
) {

    /**
     * Keys are written in order: base payloads, then each extra payload under its componentName,
     * then extraParams. A later put replaces an earlier value with the same key. The "extraParams"
     * key is left out entirely when nothing was added.
     */
    fun toMap(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            putAll(payloads.toMap())
            extraPayloads.forEach { componentPayload ->
                put(componentPayload.componentName, componentPayload.parameters)
            }
            if (extraParams.isNotEmpty()) {
                put("extraParams", extraParams.toMap())
            }
        }
    }

    internal class Builder(
        val name: String,
        val level: EventLevel
    ) {

        /**
         * Actions are stored, not run. Calling build() twice replays every action on a new event.
         */
        private val actions = mutableListOf<suspend AnalyticsEvent.() -> Unit>()

        fun withView(view: ViewGroup?): Builder {
            // Only a null view or a BridgeMessage queues a payment view payload. A null view
            // yields a payload created from null. Any other ViewGroup adds nothing and returns
            // this unchanged.
            if (view == null || (view is BridgeMessage)) {
                addAction { payloads.setPaymentView(PaymentViewPayload.factory.create(view as? BridgeMessage)) }
                (view as? BridgeMessage)?.paymentView?.paymentSDKController?.webView?.let {
                    // withWebView returns this, so the chain continues on the same builder.
                    return withWebView(it)
                }
            }
            return this
        }

        fun withWebView(webView: WebView?) = apply {
            addAction {
                // coroutineScope suspends until the launched child finishes. This keeps setWebView
                // complete before the next queued action runs, even though the WebView is read on
                // the main dispatcher.
                coroutineScope {
                    launch(DispatcherProvider.instance.mainDispatcher) {
                        payloads.setWebView(WebViewPayload.create(webView))
                    }
                }
            }
        }

        fun withSource(source: SdkProduct?) = apply {
            addAction { payloads.setSdk(SdkInfoPayload.FACTORY.create(source)) }
        }

        // Only one payload per payload class is kept.
        fun withPayload(payload: SdkPayload) = apply {
            // The class check runs at build time, so the first payload of a class that was queued
            // wins. For example, with two payloads of one class, only the first reaches
            // extraPayloads.
            addAction { if (extraPayloads.none { it::class.java == payload::class.java }) extraPayloads.add(payload) }
        }

        fun withBridgePayload(payload: PaymentErrorPayload?) = apply {
            addAction { payloads.setPaymentsErrorPayload(payload) }
        }

        /**
         * The PaymentErrorPayload is created right away at call time. Only setting it on the event
         * is deferred.
         */
        fun withEventPayload(
            phase: CheckoutPhase?,
            entries: List<*>?,
            bridgeInitializationSequence: Boolean?,
            interopSequence: Boolean?
        ) = withBridgePayload(
            PaymentErrorPayload.factory.create(
                phase,
                entries,
                bridgeInitializationSequence,
                interopSequence
            )
        )

        fun withWebViewMessage(message: WebViewMessage?) = apply {
            addAction { payloads.setWebViewMessage(WebViewMessagePayload.FACTORY.create(message)) }
        }

        fun withCommunication(communicationMessage: CommunicationMessage?) = apply {
            addAction {
                payloads.setMessageQueueControllerPayload(
                    MessageQueueControllerPayload.create(communicationMessage)
                )
            }
        }

        fun withBridgeMessage(bridgeMessage: WebViewBridgeMessage?) = apply {
            addAction {
                payloads.setMessageBridge(MessageBridgePayload.create(bridgeMessage))
                payloads.setBridgeMessage(BridgeMessagePayload.create(bridgeMessage))
            }
            // The web view message action is queued after the two bridge setters, so it runs after
            // them.
            bridgeMessage?.message?.let {
                withWebViewMessage(it)
            }
        }

        fun withWebViewContainer(container: WebViewWrapper?) = apply {
            addAction {
                payloads.setMessageBridge(MessageBridgePayload.create(container))
                payloads.setWebViewWrapper(WebViewWrapperPayload.create(container))
            }
            // As with bridge messages, the web view action is queued after the container setters.
            container?.webView?.let {
                withWebView(it)
            }
        }

        fun withText(text: String?) = apply { addAction { payloads.metadata.setText(text) } }

        fun withError(type: String?, message: String?) = apply {
            addAction {
                // The level is checked inside the action, so a Debug or Info builder silently
                // drops the error.
                if (level == EventLevel.Error) payloads.setErrorPayload(ErrorPayload.create(type, message))
            }
        }

        fun withExtras(extras: Map<String, Any>) = apply {
            addAction { extraParams.putAll(extras) }
        }

        /**
         * A pair with a null second value is skipped. A non-null value replaces any earlier entry
         * with the same key.
         */
        fun addExtra(extra: Pair<String, Any?>) = apply {
            addAction {
                extra.second?.let { extraParams.put(extra.first, it) }
            }
        }

        /**
         * Actions run one after another on the IO dispatcher. Only withWebView's action hops to
         * the main dispatcher.
         */
        suspend fun build(sdkComponent: SdkComponent?): AnalyticsEvent = withContext(DispatcherProvider.instance.ioDispatcher) {
            AnalyticsEvent(name, level, AnalyticsEventPayloads(sdkComponent, name, level), mutableListOf(), mutableMapOf()).also { event ->
                actions.forEach { action ->
                    event.action()
                }
            }
        }

        fun addAction(action: suspend AnalyticsEvent.() -> Unit) {
            actions.add(action)
        }
    }

    companion object {

        /**
         * Uses the Error level, so the queued withError action does set the error payload.
         */
        fun internalError(type: String?, message: String?) =
            AnalyticsEvent.Builder(name = Internal.INTERNAL_ERROR.value(), level = EventLevel.Error).apply {
                withError(type, message)
            }

        fun debug(name: String) = AnalyticsEvent.Builder(name = name, level = EventLevel.Debug)

        fun info(name: String) = AnalyticsEvent.Builder(name = name, level = EventLevel.Info)

        fun error(name: String) = AnalyticsEvent.Builder(name = name, level = EventLevel.Error)
    }
}
