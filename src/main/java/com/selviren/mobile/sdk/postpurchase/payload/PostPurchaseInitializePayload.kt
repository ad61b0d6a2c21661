/*
 * Builds the payload that starts the post-purchase flow. It carries the locale, the purchase
 * country and an optional design under the initialize action.
 */
package com.selviren.mobile.sdk.postpurchase.payload

import com.selviren.mobile.sdk.postpurchase.PostPurchaseAction
import com.selviren.mobile.sdk.payload.SdkPayload

data class PostPurchaseInitializePayload(
    val locale: String,
    val purchaseCountry: String,
    val design: String?
) : SdkPayload {

    private val flow = "postPurchase"

    /**
     * design stays as a key mapped to null when it is absent, while locale and purchaseCountry are
     * non-null by type.
     */
    override fun getParameters(): Map<String, String?> = mapOf(
        "action" to PostPurchaseAction.PostPurchaseInitialize.name,
        "locale" to locale,
        "purchaseCountry" to purchaseCountry,
        "design" to design
    )

    override fun getComponentName(): String = flow

    companion object {
        fun create(
            locale: String,
            purchaseCountry: String,
            design: String?
        ): PostPurchaseInitializePayload =
            PostPurchaseInitializePayload(
                locale = locale,
                purchaseCountry = purchaseCountry,
                design = design
            )
    }
}
