/*
 * Describes a post-purchase authorization request as an SdkPayload. The caller's values become a
 * string map tagged with the authorization action, and getComponentName returns the fixed
 * post-purchase flow name. create only forwards its arguments to the constructor.
 */
package com.selviren.mobile.sdk.postpurchase.payload

import com.selviren.mobile.sdk.postpurchase.PostPurchaseAction
import com.selviren.mobile.sdk.payload.SdkPayload

data class PostPurchaseAuthorizePayload(
    val clientId: String,
    val scope: String,
    val redirectUri: String,
    val locale: String?,
    val state: String?,
    val loginHint: String?,
    val responseType: String?
) : SdkPayload {

    /**
     * This is the same literal that the other post-purchase payloads use, and getComponentName
     * returns it unchanged.
     */
    private val flow = "postPurchase"

    /**
     * Null optional fields stay in the map as keys with null values rather than being dropped,
     * unlike the error payload, which leaves them out.
     */
    override fun getParameters(): Map<String, String?> = mapOf(
        "action" to PostPurchaseAction.PostPurchaseAuthorizationRequest.name,
        "clientId" to clientId,
        "scope" to scope,
        "redirectUri" to redirectUri,
        "locale" to locale,
        "state" to state,
        "loginHint" to loginHint,
        "responseType" to responseType
    )

    override fun getComponentName(): String = flow

    companion object {
        fun create(
            clientId: String,
            scope: String,
            redirectUri: String,
            locale: String?,
            state: String?,
            loginHint: String?,
            responseType: String?
        ): PostPurchaseAuthorizePayload =
            PostPurchaseAuthorizePayload(
                clientId = clientId,
                scope = scope,
                redirectUri = redirectUri,
                locale = locale,
                state = state,
                loginHint = loginHint,
                responseType = responseType
            )
    }
}
