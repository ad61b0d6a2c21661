/*
 * Wraps the outcome of a render operation as a payload sent under the post-purchase component
 * name.
 */
package com.selviren.mobile.sdk.postpurchase.payload

import com.selviren.mobile.sdk.api.postpurchase.KlarnaPostPurchaseRenderResult
import com.selviren.mobile.sdk.payload.SdkPayload

data class PostPurchaseRenderResponsePayload(
    val renderResult: KlarnaPostPurchaseRenderResult?
) : SdkPayload {

    private val flow = "postPurchase"

    /**
     * No action key is set; a null renderResult gives renderOperationResult mapped to null, and
     * otherwise the key holds its value.
     */
    override fun getParameters(): Map<String, String?> {
        return mapOf(
            "renderOperationResult" to renderResult?.value
        )
    }

    override fun getComponentName(): String = flow

    companion object {
        fun create(
            renderResult: KlarnaPostPurchaseRenderResult?
        ): PostPurchaseRenderResponsePayload =
            PostPurchaseRenderResponsePayload(
                renderResult = renderResult
            )
    }
}
