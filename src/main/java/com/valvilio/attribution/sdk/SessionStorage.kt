package com.valvilio.attribution.sdk

import java.util.UUID

/**
 * Holds the id of the current session: one per SDK set-up, i.e. per app process.
 */
class SessionStorage {
    private val sessionId: String = UUID.randomUUID().toString()

    fun getSessionId(): String = sessionId
}
