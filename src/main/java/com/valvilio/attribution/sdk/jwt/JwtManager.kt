/*
 * Produces RSA-signed JWTs that name appId as issuer, and reuses the one held in TokenStorage
 * until its recorded expiry passes. getToken asks the storage first and calls generateJwt only
 * when no valid token is held. It then stores the new token with an expiry that matches the JWT's
 * own ten-minute lifetime.
 */
package com.valvilio.attribution.sdk.jwt

import android.util.Base64
import io.jsonwebtoken.Header
import io.jsonwebtoken.Jwts
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Date

/**
 * JwtManager manages the JWT Token and its expiration.
 */
internal class JwtManager(
    private val appId: String,
    private val secretKey: String,
    private val tokenStorage: TokenStorage
) {

    companion object {

        private const val ONE_MINUTE_IN_MILLIS = 60000L
    }

    fun getToken(): String {
        return if (tokenStorage.hasValidToken()) {
            // hasValidToken returns true only when a token is stored, so cachedToken is non-null
            // here.
            val token = tokenStorage.cachedToken!!
            token.value
        } else {
            val jwt = generateJwt()
            // The cached entry is kept as long as the token is valid: 10 minutes after saving.
            tokenStorage.saveToken(Token(jwt, System.currentTimeMillis() + 10 * ONE_MINUTE_IN_MILLIS))
            jwt
        }
    }

    private fun generateJwt(): String {
        // secretKey must be Base64 text of a PKCS#8 RSA private key; malformed input makes decode
        // or generatePrivate throw out of getToken, and nothing is cached.
        val keyBytes: ByteArray = Base64.decode(secretKey, Base64.DEFAULT)
        val spec = PKCS8EncodedKeySpec(keyBytes)
        val factory = KeyFactory.getInstance("RSA")
        val privateKey = factory.generatePrivate(spec)

        val jwt: String = Jwts.builder()
            .setHeaderParam(Header.TYPE, Header.JWT_TYPE)
            .setHeaderParam(Header.CONTENT_TYPE, "application/json")
            .setIssuedAt(Date(System.currentTimeMillis()))
            .setExpiration(Date(System.currentTimeMillis() + ONE_MINUTE_IN_MILLIS * 10))
            .setIssuer(appId)
            .signWith(privateKey)
            .compact()
        return jwt
    }
}
