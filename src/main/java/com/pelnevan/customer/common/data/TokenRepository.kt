/*
 * Persists the OAuth token as JSON in a Preferences DataStore and exposes it as a shared flow.
 * When the DataStore has no entry, reads fall back to the CredentialsStore login token, and JSON
 * that cannot be parsed yields null. saveToken stamps an absolute expiration date from expiresIn
 * before writing, and a null token removes the entry. login only fetches a token, so callers must
 * pass the result to saveToken to keep it.
 */
package com.pelnevan.customer.common.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.gartetra.asw.consumer2.network.network.OAuthManager
import com.gartetra.asw.consumer2.utils.CredentialsStore
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

class TokenRepository(
    private val appContext: Context,
    private val oAuthManager: OAuthManager,
    private val dataStore: DataStore<Preferences>,
    private val gson: Gson,
    scope: CoroutineScope
) {
    /**
     * Parsing runs on IO. WhileSubscribed stops collecting upstream once no subscribers remain,
     * and replay 1 gives each new collector the latest token at once.
     */
    val sharedToken = dataStore.data.map { preferences ->
        val tokenJson = preferences[TOKEN_KEY] ?: CredentialsStore.getLoginToken(appContext)
        tokenJson?.let { parseToken(it) }
    }.flowOn(Dispatchers.IO).shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)

    suspend fun login(username: String, password: String) = oAuthManager.getLoggedUserToken(username, password)

    /**
     * Emits null when no token is stored or the stored token fails to parse.
     */
    val authTypeFlow = sharedToken.map {
        it?.tokenAuthType
    }

    /**
     * runCatching turns malformed JSON into null instead of failing the flow.
     */
    private fun parseToken(json: String?): Token? =
        runCatching { gson.fromJson(json, Token::class.java) }.getOrNull()

    suspend fun saveToken(token: Token?) {
        // After the write, every sharedToken collector receives the new value.
        dataStore.updateData { preferences ->
            preferences.toMutablePreferences().also { prefs ->
                if (token == null) {
                    prefs.remove(TOKEN_KEY)
                } else {
                    prefs[TOKEN_KEY] = gson.toJson(applyExpiry(token))
                }
            }
        }
    }

    private fun applyExpiry(token: Token?): Token? {
        if (token == null) return null
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // For example, an expiresIn of 3600 sets expirationDate one hour after the save time.
        calendar.add(Calendar.SECOND, token.expiresIn)
        token.expirationDate = calendar.time
        return token
    }

    companion object {
        private val TOKEN_KEY = stringPreferencesKey("user_token")
    }
}
