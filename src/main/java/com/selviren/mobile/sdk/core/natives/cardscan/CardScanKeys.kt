package com.selviren.mobile.sdk.core.natives.cardscan

/**
 * Keys used by the Card Scan process
 */
internal object CardScanKeys {
    /**
     * The key for the session id
     */
    const val SESSION_ID_KEY = "session_id"
}
