/*
 * Asks the post-purchase flow to render the operation identified by operationToken, with an
 * optional locale and redirect URI.
 */
package com.selviren.mobile.sdk.postpurchase.payload

import com.selviren.mobile.sdk.postpurchase.PostPurchaseAction
import com.selviren.mobile.sdk.payload.SdkPayload

data class PostPurchaseRenderPayload(
    val operationToken: String,
    val locale: String?,
    val redirectUri: String?
) : SdkPayload {

    private val flow: String = "postPurchase"

    /**
     * Only operationToken is required; a null locale or redirectUri still appears as a key mapped
     * to null.
     */
    override fun getParameters(): Map<String, String?> = mapOf(
        "action" to PostPurchaseAction.PostPurchaseRenderOperation.name,
        "operationToken" to operationToken,
        "locale" to locale,
        "redirectUri" to redirectUri
    )

    override fun getComponentName(): String = flow

    companion object {
        fun create(
            operationToken: String,
            locale: String?,
            redirectUri: String?
        ): PostPurchaseRenderPayload =
            PostPurchaseRenderPayload(
                operationToken = operationToken,
                locale = locale,
                redirectUri = redirectUri
            )
    }
}
