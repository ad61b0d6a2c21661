/*
 * Reports a queue's receiver name, its readiness and a missing queue name as a payload named
 * messageQueueController.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.communication.CommunicationMessage

/**
 * Payload describing a message queue's receiver name and readiness.
 */
internal data class MessageQueueControllerPayload(
    val queueReceiverName: String?,
    val queueIsReady: Boolean?,
    val missingQueueName: String?
) : SdkPayload {

    override val componentName: String = payloadName

    override val parameters: Map<String, String?>
        get() = mutableMapOf(
            "queueReceiverName" to queueReceiverName,
            "queueIsReady" to queueIsReady?.toString(),
            "missingQueueName" to missingQueueName
        )

    companion object {

        // A payload built from a message always has a null missingQueueName. A null message gives
        // a payload whose fields are all null.
        fun fromMessage(message: CommunicationMessage?) = MessageQueueControllerPayload(
            message?.receiverName(),
            message?.isReady(),
            null
        )

        private const val payloadName = "messageQueueController"
    }
}
