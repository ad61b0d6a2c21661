package com.valvilio.attribution.sdk.jwt

/**
 * Token is used to store token and its expire date.
 */
internal data class Token(val value: String, val expires: Long)
