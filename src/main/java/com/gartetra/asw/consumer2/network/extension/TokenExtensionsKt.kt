package com.gartetra.asw.consumer2.network.extension

import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.gartetra.asw.consumer2.network.model.oauth.TokenAuthType
import java.util.Date

val Token.isExpiredGuestToken: Boolean
    get() = tokenAuthType == TokenAuthType.GUEST && isExpired

val Token.isGuestToken: Boolean
    get() = tokenAuthType == TokenAuthType.GUEST

val Token.isExpired: Boolean
    get() {
        // A missing expiration date becomes the epoch, so such a token always counts as expired;
        // tokenInvalidated also forces expiry.
        val date = expirationDate ?: Date(0)

        return date.before(Date()) || tokenInvalidated
    }

val Token.isExpiredUserToken: Boolean
    get() = tokenAuthType == TokenAuthType.USER && isExpired
