/*
 * Builds an actionToComponent WebViewMessage around the given data map, taking a fresh id from
 * WebViewMessage.generateMessageId on every call; the sealed class itself holds no state.
 */
package com.selviren.mobile.sdk.core.payments

import com.selviren.mobile.sdk.core.communication.WebViewMessage

internal sealed class PaymentsWebViewMessage {

    companion object {
        fun buildActionToComponentMessage(data: Map<String, Any>) =
            WebViewMessage(
                "actionToComponent",
                "Native",
                "KlarnaPaymentsWrapper",
                WebViewMessage.generateMessageId(),
                data
            )
    }

}
