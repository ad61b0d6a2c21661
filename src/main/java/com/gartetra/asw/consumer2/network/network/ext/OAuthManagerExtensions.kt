/*
 * Adds read helpers to OAuthManager that load values from CredentialsStore through the manager's
 * context. Credentials are loaded with the manager's encryptedKey. The guest and login token
 * strings are parsed from JSON into Token objects.
 */
package com.gartetra.asw.consumer2.network.network.ext

import android.content.Context
import com.google.gson.Gson
import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.gartetra.asw.consumer2.network.network.OAuthManager
import com.gartetra.asw.consumer2.utils.CredentialsStore

fun OAuthManager.getCredentials () = CredentialsStore.loadCredentials(context, encryptedKey)

fun OAuthManager.getAccessToken (): Token? =
    CredentialsStore.getGuestToken(context)?.let {
        // Any parse exception gives null, the same result as having no stored string, so callers
        // cannot tell a corrupt entry from a missing one.
        try {
            Gson().fromJson(it, Token::class.java)
        } catch (e: Exception) {
            null
        }
    }

fun OAuthManager.getRefreshToken (): Token? =
    CredentialsStore.getLoginToken(context)?.let {
        try {
            Gson().fromJson(it, Token::class.java)
        } catch (e: Exception) {
            null
        }
    }

fun Context?.isNetworkAvailable (): Boolean {
    return this?.let {
        CredentialsStore.hasCredentials(it)
    } ?: false
}
