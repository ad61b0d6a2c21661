/*
 * Builds WebViewMessage requests for the post-purchase web wrapper. createMessage is the shared
 * path: the enum constant's name becomes the message action, the sender is Native, the receiver is
 * KlarnaPostPurchaseWrapper, and each call draws a new message id. The specific builders start
 * from their required options and add each optional value only when it is neither null nor blank.
 * As a result, omitted keys, not empty strings, reach the wrapper.
 */
package com.selviren.mobile.sdk.postpurchase

import com.selviren.mobile.sdk.core.communication.WebViewMessage

/**
 * Messaging factory for post purchase flows
 */
internal abstract class PostPurchaseMessages {

    companion object {

        /**
         *  Creates message for triggering Post Purchase operations
         *
         *  @param action The post-purchase action to be triggered
         *  @param options A map of options to be included in the message with different keys based on the operation
         *
         *  @return Post Purchase message
         */
        fun createMessage(action: PostPurchaseAction, options: Map<String, String>): WebViewMessage {
            // action.name gives the constant's exact spelling, for example PostPurchaseInitialize,
            // as the message action.
            return WebViewMessage(
                action.name,
                "Native",
                "KlarnaPostPurchaseWrapper",
                WebViewMessage.newMessageId(),
                options
            )
        }

        fun createInitializeMessage(locale: String, purchaseCountry: String, design: String?): WebViewMessage {
            // Inferred as MutableMap<String, String> so that optional keys can be added below.
            val options = mutableMapOf(
                "locale" to locale,
                "purchaseCountry" to purchaseCountry
            )

            // isNullOrBlank also smart-casts design to String for the assignment; a design of only
            // spaces is dropped just like null.
            if (!design.isNullOrBlank()) {
                options["design"] = design
            }

            return createMessage(PostPurchaseAction.PostPurchaseInitialize, options)
        }

        fun createAuthorizationRequestMessage(
            clientId: String,
            scope: String,
            redirectUri: String,
            locale: String?,
            state: String?,
            loginHint: String?,
            responseType: String?
        ): WebViewMessage {
            val options = mutableMapOf(
                "clientId" to clientId,
                "scope" to scope,
                "redirectUri" to redirectUri
            )

            // Example: with locale null, state "abc" and the other optionals empty, the map holds
            // clientId, scope, redirectUri and state only.
            if (!locale.isNullOrBlank()) {
                options["locale"] = locale
            }

            if (!state.isNullOrBlank()) {
                options["state"] = state
            }

            if (!loginHint.isNullOrBlank()) {
                options["loginHint"] = loginHint
            }

            if (!responseType.isNullOrBlank()) {
                options["responseType"] = responseType
            }
            return createMessage(PostPurchaseAction.PostPurchaseAuthorizationRequest, options)
        }

        fun createRenderOperationMessage(
            operationToken: String,
            locale: String?,
            redirectUri: String?
        ): WebViewMessage {
            // Only operationToken is required; locale and redirectUri follow the same
            // skip-if-blank rule.
            val options = mutableMapOf(
                "operationToken" to operationToken
            )

            if (!locale.isNullOrBlank()) {
                options["locale"] = locale
            }

            if (!redirectUri.isNullOrBlank()) {
                options["redirectUri"] = redirectUri
            }

            return createMessage(PostPurchaseAction.PostPurchaseRenderOperation, options)
        }
    }
}
