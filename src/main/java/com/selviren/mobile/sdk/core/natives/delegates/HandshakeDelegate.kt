/*
 * Answers a web view "handshake" message with a "handshakeResponse" addressed back to the sender,
 * carrying SDK, merchant app, OS and device details, the ignored native actions, serialized
 * product options and the theme. Product options come from the controller's options: payment init
 * data for payments products or payments senders, and checkout flags for the "KCO" sender.
 * Experiments are refreshed before the response is built. After the response is sent, a device
 * data analytics event is logged only when the sender is "KlarnaPaymentsWrapper" and the
 * controller has a component registered under that name.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import com.google.gson.JsonObject
import com.selviren.mobile.sdk.api.KlarnaTheme
import com.selviren.mobile.sdk.api.options.CheckoutOptions
import com.selviren.mobile.sdk.api.options.KlarnaOptions
import com.selviren.mobile.sdk.api.options.PaymentOptions
import com.selviren.mobile.sdk.component.SdkProduct
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.DeviceInfoPayload
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.di.createEventBuilder
import com.selviren.mobile.sdk.core.di.logEvent
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.WebViewMessageHandler
import com.selviren.mobile.sdk.core.util.DeviceProperties
import com.selviren.mobile.sdk.core.util.GsonSerializer
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import org.json.JSONArray

/**
 * A [WebViewMessageHandler] for processing "handshake" actions.
 *
 * @property parentComponent - value used to pass persistent analytics values
 *
 * @see [WebViewMessageHandler]
 */
internal class HandshakeDelegate(parentComponent: SdkComponent? = null) : WebViewMessageHandler, SdkComponent {

    /**
     * Stored through WeakReferenceDelegate and seeded with the constructor argument, which
     * defaults to null.
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * Save checkout options as properties of the given [JsonObject].
     * @param json - [JsonObject] to hold the properties
     * @param checkoutOptions - a [CheckoutOptions] object holding the checkout options
     */
    private fun addCheckoutOptions(json: JsonObject, checkoutOptions: CheckoutOptions?) {
        // Gson writes a null Boolean as JSON null, so when checkoutOptions is null both keys are
        // still present, with null values.
        json.addProperty("merchantHandlesEPM", checkoutOptions?.merchantHandlesEPM)
        json.addProperty("merchantHandlesValidationErrors", checkoutOptions?.merchantHandlesValidationErrors)
    }

    /**
     * Save payment options as properties of the given [JsonObject].
     * @param json - [JsonObject] to hold the properties
     * @param paymentOptions - a [PaymentOptions] object holding the payment options
     */
    private fun addPaymentOptions(json: JsonObject, paymentOptions: PaymentOptions?) {
        // The "klarnaInitData" key is always written: as an embedded object, as a string, or as
        // JSON null when there are no payment options or no init data.
        val klarnaInitData = paymentOptions?.initData
        if (klarnaInitData != null) {
            // Init data that parses as a JSON object is embedded, anything else is sent as a plain string
            val klarnaInitDataJson = GsonSerializer.parseJson(klarnaInitData)
            // For example, an init data value of {"a":1} is embedded as a nested object, while a
            // non-object value such as "abc" is sent as a plain string.
            if (klarnaInitDataJson is JsonObject) {
                json.add("klarnaInitData", klarnaInitDataJson)
            } else {
                json.addProperty("klarnaInitData", klarnaInitData)
            }
        } else {
            // Gson stores a null element as JSON null, so the key is present with a null value.
            json.add("klarnaInitData", null)
        }
    }

    /**
     * Prepare product options for handshake response message
     * @param message - received [WebViewMessage]
     * @param nativeFunctionsController - a [NativeFunctionsController] associated with the received message
     */
    private fun buildProductOptions(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController): String {
        val options: KlarnaOptions? = nativeFunctionsController.optionsController?.options
        val json = JsonObject()
        // This delegate's own optionsController is checked first, and the native controller's
        // product is used only when that gives null.
        val sdkProduct = optionsController?.sdkProduct ?: nativeFunctionsController.optionsController?.sdkProduct
        // A payments product always gets payment options, whatever the sender. For other products
        // the sender name picks the section, and any other sender yields "{}".
        if (sdkProduct is SdkProduct.Payments) {
            addPaymentOptions(json, options?.paymentOptions)
        } else {
            if (message.sender == "KlarnaPaymentsWrapper" || message.sender == "KlarnaPayments") {
                addPaymentOptions(json, options?.paymentOptions)
            }
            if (message.sender == "KCO") {
                addCheckoutOptions(json, options?.checkoutOptions)
            }
        }
        return json.toString()
    }

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        // This runs on every handshake, before any response data is gathered.
        experimentsManager?.refreshExperiments()

        // The ignored actions are sent as a JSON array string, for example ["a","b"], under
        // "features".
        val ignoredActionsJson = JSONArray()
        NativeFunctionsController.ignoredActions.forEach {
            ignoredActionsJson.put(it)
        }

        // Values are strings or null. Nested JSON such as "features" and "productOptions" travels
        // as serialized text, not as objects. The theme falls back to KlarnaTheme.defaultTheme
        // when there is no component or the component's theme is null.
        val params = mapOf(
            "nativeName" to nativeFunctionsController.optionsController?.sdkProduct?.sdkName?.toString(),
            "nativeVersion" to DeviceProperties.sdkVersion,
            "nativeBuildNumber" to DeviceProperties.sdkBuildNumber.toString(),
            "merchantAppName" to DeviceProperties.appName,
            "merchantAppID" to DeviceProperties.packageName,
            "merchantAppVersion" to DeviceProperties.appVersionName,
            "merchantAppBuildNumber" to DeviceProperties.appVersionCode,
            "merchantReturnURL" to nativeFunctionsController.returnUrl,
            "osName" to DeviceProperties.osName,
            "osVersion" to DeviceProperties.osVersion,
            "deviceName" to DeviceProperties.model,
            "Klarna-In-App-SDK" to DeviceProperties.getUserAgent(this),
            "features" to ignoredActionsJson.toString(),
            "productOptions" to buildProductOptions(message, nativeFunctionsController),
            "theme" to (nativeFunctionsController.klarnaComponent?.theme ?: KlarnaTheme.defaultTheme).value
        )

        // The reply goes to the original sender and reuses its messageId, so the sender can pair
        // the response with its request.
        val handshakeResponse = WebViewMessage(
            "handshakeResponse",
            nativeFunctionsController.targetName,
            message.sender,
            message.messageId,
            params
        )

        nativeFunctionsController.sendMessage(handshakeResponse)

        // Both conditions must hold. A handshake from "KlarnaPaymentsWrapper" with no registered
        // component of that name still gets a response but logs no event.
        if (message.sender == "KlarnaPaymentsWrapper" && nativeFunctionsController.hasComponent(message.sender)) {
            val event = createEventBuilder(AnalyticsEvent.DEVICE_DATA_SENT)
                .withPayload(DeviceInfoPayload.create())

            logEvent(event)
        }
    }

    /**
     * Only the exact action string "handshake" is accepted.
     */
    override fun canHandle(message: WebViewMessage): Boolean {
        return message.action == "handshake"
    }
}
