/*
 * Turns a PostPurchaseError and a visibility flag into a post-purchase payload.
 */
package com.selviren.mobile.sdk.postpurchase.payload

import com.selviren.mobile.sdk.api.postpurchase.PostPurchaseError
import com.selviren.mobile.sdk.payload.SdkPayload

data class PostPurchaseErrorResponsePayload(
    val action: String?,
    val errorMessage: String?,
    val errorStatus: String?,
    val isPublic: Boolean,
    val isFatal: Boolean
) : SdkPayload {

    private val flow = "postPurchase"

    override fun getParameters(): Map<String, String?> {
        val parameters = mutableMapOf<String, String?>()
        // Only non-null text fields are added, so a null message leaves no errorMessage key at
        // all.
        action?.let { parameters["action"] = it }
        errorMessage?.let { parameters["errorMessage"] = it }
        errorStatus?.let { parameters["errorStatus"] = it }

        // The two flags are always present, as the strings "true" or "false".
        parameters["isPublic"] = isPublic.toString()
        parameters["isFatal"] = isFatal.toString()
        return parameters
    }

    override fun getComponentName(): String = flow

    companion object {
        /**
         * action is filled from the error's name, so the action key names the error itself, and
         * the fatal flag comes from the error.
         */
        fun create(
            error: PostPurchaseError,
            isPublic: Boolean
        ): PostPurchaseErrorResponsePayload =
            PostPurchaseErrorResponsePayload(
                action = error.name,
                errorMessage = error.message,
                errorStatus = error.errorStatus,
                isPublic = isPublic,
                isFatal = error.isFatal
            )
    }
}
