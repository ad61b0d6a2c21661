package com.valvilio.attribution.sdk

/**
 * Outcome of a sent event: the server's JSON answer, or the failure message.
 */
sealed class EventResult {
    data class Success(val result: Map<String, Any?>) : EventResult()

    data class Error(val message: String) : EventResult()
}
