/*
 * Records analytics for post-purchase operations and passes their arguments to
 * PostPurchaseMessages. initialize, render and authorize follow one order. First they log an
 * analytics event whose payload is mapped from the same arguments, then they call the matching
 * PostPurchaseMessages function, then they log an error if the controller given at construction
 * can no longer be read. The controller is read through WeakReferenceDelegate on each access and
 * is typed nullable. Incoming web view messages are claimed when their action matches a
 * PostPurchaseMessageType name, and handleMessage acts only on those whose sender equals the
 * wrapper string.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.api.postpurchase.KlarnaPostPurchaseRenderResult
import com.selviren.mobile.sdk.api.postpurchase.PostPurchaseError
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.postpurchase.payload.PostPurchaseAuthorizePayload
import com.selviren.mobile.sdk.postpurchase.payload.PostPurchaseErrorResponsePayload
import com.selviren.mobile.sdk.postpurchase.payload.PostPurchaseInitializePayload
import com.selviren.mobile.sdk.postpurchase.payload.PostPurchaseRenderPayload
import com.selviren.mobile.sdk.postpurchase.payload.PostPurchaseRenderResponsePayload
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.di.createEventBuilder
import com.selviren.mobile.sdk.core.di.logEvent
import com.selviren.mobile.sdk.core.log.error
import com.selviren.mobile.sdk.core.natives.NativeComponent
import com.selviren.mobile.sdk.core.natives.WebViewMessageHandler
import com.selviren.mobile.sdk.postpurchase.PostPurchaseMessageType
import com.selviren.mobile.sdk.postpurchase.PostPurchaseMessages
import com.selviren.mobile.sdk.core.postpurchase.PostPurchaseSDKController
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

internal class PostPurchaseDelegate(
    postPurchaseSDKController: PostPurchaseSDKController
) : WebViewMessageHandler, SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    /**
     * Typed nullable, so every use below tests for null and logs when the controller cannot be
     * read.
     */
    private val controller: PostPurchaseSDKController? by WeakReferenceDelegate<PostPurchaseSDKController?>(
        postPurchaseSDKController
    )

    private fun handleMissingControllerMessage(message: WebViewMessage) {
        // When the controller is null this logs an error; otherwise it does nothing, and the
        // message itself is not read.
        controller ?: error("Klarna Post-Purchase SDK instance is missing")
    }

    private fun handleMissingControllerAction(message: WebViewMessage) {
        handleMissingControllerMessage(message)
    }

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        // Only handle messages sent by the Post-Purchase wrapper
        if (message.sender == "KlarnaPostPurchaseWrapper") {
            handleMissingControllerAction(message)
        }
    }

    override fun canHandle(message: WebViewMessage): Boolean {
        // Compares the action with each enum constant's name, exactly and case-sensitively. Any
        // Throwable raised during the lookup yields false, so the message is simply not claimed.
        return try {
            PostPurchaseMessageType.values().any { it.name == message.action }
        } catch (e: Throwable) {
            false
        }
    }

    private fun sendInitializeResponse() {
        // fire analytics
        logEvent(
            createEventBuilder(AnalyticsEvent.POSTPURCHASE_INITIALIZE_RESPONSE)
        )
    }

    private fun sendRenderResponse(result: KlarnaPostPurchaseRenderResult) {
        // fire analytics
        logEvent(
            createEventBuilder(AnalyticsEvent.POSTPURCHASE_RENDER_RESPONSE)
                .withPayload(PostPurchaseRenderResponsePayload.map(result))
        )
    }

    private fun sendAuthorizeResponse() {
        // fire analytics
        logEvent(
            createEventBuilder(AnalyticsEvent.POSTPURCHASE_AUTHORIZE_RESPONSE)
        )
    }

    private fun sendErrorResponse(error: PostPurchaseError, isPublic: Boolean) {
        // fire analytics
        logEvent(
            createEventBuilder(AnalyticsEvent.POSTPURCHASE_ERROR_RESPONSE)
                .withPayload(PostPurchaseErrorResponsePayload.map(error, isPublic))
        )
    }

    /**
     * design may be null; it is passed both to the analytics payload and to
     * PostPurchaseMessages.initialize.
     */
    fun initialize(
        locale: String,
        purchaseCountry: String,
        design: String?
    ) {
        // Fire analytics
        logEvent(
            createEventBuilder(AnalyticsEvent.POSTPURCHASE_INITIALIZE)
                .withPayload(
                    PostPurchaseInitializePayload.map(
                        locale,
                        purchaseCountry,
                        design
                    )
                )
        )

        // This runs after the analytics event, so the event is logged even when the controller
        // turns out to be gone.
        PostPurchaseMessages.initialize(locale, purchaseCountry, design)
        // The elvis branch only logs; the method returns normally either way.
        controller ?: error("PostPurchaseSDKController instance is lost.")
    }

    fun render(operationToken: String, locale: String?, redirectUri: String?) {
        // Fire analytics
        logEvent(
            createEventBuilder(AnalyticsEvent.POSTPURCHASE_RENDER)
                .withPayload(PostPurchaseRenderPayload.map(operationToken, locale, redirectUri))
        )

        // operationToken is required, while locale and redirectUri may be null. The same three
        // values feed both the payload and the message call, in the same order.
        PostPurchaseMessages.render(operationToken, locale, redirectUri)
        controller ?: error("PostPurchaseSDKController instance is lost.")
    }

    /**
     * clientId, scope and redirectUri are required, and the other four may be null. All seven go
     * in the same order to the payload mapper and to PostPurchaseMessages.authorize.
     */
    fun authorize(
        clientId: String,
        scope: String,
        redirectUri: String,
        locale: String?,
        state: String?,
        loginHint: String?,
        responseType: String?
    ) {
        // Fire analytics
        logEvent(
            createEventBuilder(AnalyticsEvent.POSTPURCHASE_AUTHORIZE)
                .withPayload(
                    PostPurchaseAuthorizePayload.map(
                        clientId,
                        scope,
                        redirectUri,
                        locale,
                        state,
                        loginHint,
                        responseType
                    )
                )
        )

        PostPurchaseMessages.authorize(clientId, scope, redirectUri, locale, state, loginHint, responseType)
        // As in initialize and render, a lost controller is only logged, after the message call
        // has already run.
        controller ?: error("PostPurchaseSDKController instance is lost.")
    }
}
