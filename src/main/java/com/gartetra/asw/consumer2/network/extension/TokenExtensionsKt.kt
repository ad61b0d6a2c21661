/*
 * Sorts tokens by auth type and expiry; an invalidated token counts as expired whatever its date.
 */
package com.gartetra.asw.consumer2.network.extension

import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.gartetra.asw.consumer2.network.model.oauth.TokenAuthType
import java.util.Date

fun Token.isExpiredGuestToken(): Boolean = tokenAuthType == TokenAuthType.GUEST && isExpired()

fun Token.isGuestToken(): Boolean = tokenAuthType == TokenAuthType.GUEST

fun Token.isExpired(): Boolean {
    // A missing expiration date becomes the epoch, so that token is expired.
    val date = expirationDate ?: Date(0)

    return date.before(Date()) || tokenInvalidated
}

fun Token.isExpiredUserToken(): Boolean = tokenAuthType == TokenAuthType.USER && isExpired()
