/*
 * Holds the payload sections attached to one analytics event. Five sections are always present:
 * metadata, device, merchant, SDK and SDK configuration. Ten optional sections start null and are
 * filled in by assigning the mutable properties. The secondary constructor builds the five
 * required sections from a component, an event name and a level. toMap flattens whatever is set
 * into one map keyed by each payload's componentName. equals, hashCode and toString are written
 * out by hand over all fifteen properties, which gives value semantics like a data class.
 */
package com.selviren.mobile.sdk.analytics.event2

import com.selviren.mobile.sdk.component.analytics.AnalyticsManager.EventLevel
import com.selviren.mobile.sdk.payload.BridgeMessagePayload
import com.selviren.mobile.sdk.payload.DeviceInfoPayload
import com.selviren.mobile.sdk.payload.ErrorPayload
import com.selviren.mobile.sdk.payload.MerchantInfoPayload
import com.selviren.mobile.sdk.payload.MessageBridgePayload
import com.selviren.mobile.sdk.component.analytics.model.payload.MessagePayload
import com.selviren.mobile.sdk.payload.MessageQueueControllerPayload
import com.selviren.mobile.sdk.payload.MetadataPayload
import com.selviren.mobile.sdk.payload.SdkConfigPayload
import com.selviren.mobile.sdk.payload.SdkInfoPayload
import com.selviren.mobile.sdk.payload.WebViewMessagePayload
import com.selviren.mobile.sdk.payload.WebViewPayload
import com.selviren.mobile.sdk.payload.WebViewWrapperPayload
import com.selviren.mobile.sdk.payloads.PaymentErrorPayload
import com.selviren.mobile.sdk.payloads.PaymentViewPayload
import com.selviren.mobile.sdk.analytics.logging.SdkComponent

/**
 * Every property is a var, and hashCode reads all of them. An instance used as a hash key or set
 * element must therefore not be reassigned while stored.
 */
internal class AnalyticsEventPayloads(
    var metadata: MetadataPayload,
    var device: DeviceInfoPayload,
    var merchant: MerchantInfoPayload,
    var sdk: SdkInfoPayload,
    var sdkConfig: SdkConfigPayload,
    var messageBridge: MessageBridgePayload? = null,
    var webView: WebViewPayload? = null,
    var webViewWrapper: WebViewWrapperPayload? = null,
    var message: MessagePayload? = null,
    var webViewMessage: WebViewMessagePayload? = null,
    var bridgeMessage: BridgeMessagePayload? = null,
    var paymentView: PaymentViewPayload? = null,
    var messageQueueControllerPayload: MessageQueueControllerPayload? = null,
    var errorPayload: ErrorPayload? = null,
    var paymentsErrorPayload: PaymentErrorPayload? = null,
) {
    /**
     * Builds only the required sections and leaves every optional section null. The product passed
     * to SdkInfoPayload comes from the component's options controller, so it is null when
     * component is null.
     */
    constructor(component: SdkComponent?, name: String, level: EventLevel) : this(
        MetadataPayload.create(name, level, component),
        DeviceInfoPayload.create(),
        MerchantInfoPayload.create(),
        SdkInfoPayload.FACTORY.create(component?.optionsController?.product()),
        SdkConfigPayload.FACTORY.create(component)
    )

    /**
     * Entries go in the order of the statements below. If two payloads share a componentName, the
     * later one overwrites the earlier entry. For example, with only webView set besides the
     * required five, the map has six keys.
     */
    fun toMap(): Map<String, Any?> {
        val mapping = mutableMapOf<String, Any?>()
        mapping[metadata.componentName] = metadata.parameters
        mapping[device.componentName] = device.parameters
        mapping[merchant.componentName] = merchant.parameters
        mapping[sdk.componentName] = sdk.parameters
        mapping[sdkConfig.componentName] = sdkConfig.parameters
        // An optional section adds a key only when it is set. A null section leaves no key at all,
        // not a key with a null value.
        messageBridge?.let { mapping[it.componentName] = it.parameters }
        webView?.let { mapping[it.componentName] = it.parameters }
        webViewWrapper?.let { mapping[it.componentName] = it.parameters }
        message?.let { mapping[it.componentName] = it.parameters }
        webViewMessage?.let { mapping[it.componentName] = it.parameters }
        bridgeMessage?.let { mapping[it.componentName] = it.parameters }
        paymentView?.let { mapping[it.componentName] = it.parameters }
        messageQueueControllerPayload?.let { mapping[it.componentName] = it.parameters }
        errorPayload?.let { mapping[it.componentName] = it.parameters }
        paymentsErrorPayload?.let { mapping[it.componentName] = it.parameters }
        return mapping
    }

    /**
     * Checks identity and type first, then compares all fifteen properties in declaration order
     * with ==. Two null optional sections count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsEventPayloads) return false
        if (metadata != other.metadata) return false
        if (device != other.device) return false
        if (merchant != other.merchant) return false
        if (sdk != other.sdk) return false
        if (sdkConfig != other.sdkConfig) return false
        if (messageBridge != other.messageBridge) return false
        if (webView != other.webView) return false
        if (webViewWrapper != other.webViewWrapper) return false
        if (message != other.message) return false
        if (webViewMessage != other.webViewMessage) return false
        if (bridgeMessage != other.bridgeMessage) return false
        if (paymentView != other.paymentView) return false
        if (messageQueueControllerPayload != other.messageQueueControllerPayload) return false
        if (errorPayload != other.errorPayload) return false
        if (paymentsErrorPayload != other.paymentsErrorPayload) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeds from metadata and device in one step, then folds in each remaining property with
        // the multiplier 31. Null optional sections contribute 0, matching equals, so equal
        // objects hash alike.
        var result = 31 * metadata.hashCode() + device.hashCode()
        result = 31 * result + merchant.hashCode()
        result = 31 * result + sdk.hashCode()
        result = 31 * result + sdkConfig.hashCode()
        result = 31 * result + (messageBridge?.hashCode() ?: 0)
        result = 31 * result + (webView?.hashCode() ?: 0)
        result = 31 * result + (webViewWrapper?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (webViewMessage?.hashCode() ?: 0)
        result = 31 * result + (bridgeMessage?.hashCode() ?: 0)
        result = 31 * result + (paymentView?.hashCode() ?: 0)
        result = 31 * result + (messageQueueControllerPayload?.hashCode() ?: 0)
        result = 31 * result + (errorPayload?.hashCode() ?: 0)
        result = 31 * result + (paymentsErrorPayload?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property by name, nulls included, using each payload's own toString.
     */
    override fun toString(): String {
        return "AnalyticsEventPayloads(metadata=$metadata, device=$device, merchant=$merchant, sdk=$sdk" +
            ", sdkConfig=$sdkConfig, messageBridge=$messageBridge, webView=$webView, webViewWrapper=$webViewWrapper" +
            ", message=$message, webViewMessage=$webViewMessage, bridgeMessage=$bridgeMessage, paymentView=$paymentView" +
            ", messageQueueControllerPayload=$messageQueueControllerPayload, errorPayload=$errorPayload" +
            ", paymentsErrorPayload=$paymentsErrorPayload)"
    }
}
