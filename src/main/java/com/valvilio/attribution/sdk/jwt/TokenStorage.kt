package com.valvilio.attribution.sdk.jwt

/**
 * TokenStorage is used to store token and its expire date.
 */
internal class TokenStorage {
    private var token: Token? = null
    val cachedToken: Token?
        get() = token

    fun hasValidToken(): Boolean {
        // A token counts as valid up to and including its expires millisecond; no token is
        // invalid.
        return cachedToken?.let { System.currentTimeMillis() <= it.expires } ?: false
    }

    fun saveToken(token: Token) {
        this.token = token
    }
}
