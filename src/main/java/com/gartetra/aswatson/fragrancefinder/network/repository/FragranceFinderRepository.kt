package com.gartetra.aswatson.fragrancefinder.network.repository

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.gartetra.aswatson.fragrancefinder.network.ApiServiceFactory
import com.gartetra.aswatson.fragrancefinder.network.model.Token
import com.gartetra.aswatson.fragrancefinder.network.service.FragranceService
import com.gartetra.aswatson.fragrancefinder.network.service.TokenService
import com.gartetra.aswatson.fragrancefinder.util.NetworkResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

abstract class FragranceFinderRepository(
    private val context: Context,
    builder: () -> Options,
) {
    data class Options(
        val baseUrl: String,
        val authUrl: String,
        val domain: String,
        val clientKey: String,
        var lang: String?,
        var environment: String?
    )

    /**
     * Properties initialise in declaration order, so options must come first: both service
     * factories below read its URLs while the object is being built.
     */
    val options: Options = builder()
    private val authenticator: RepositoryAuthenticator<FragranceFinderRepository> =
        RepositoryAuthenticator(this)

    private val apiClient: ApiServiceFactory<FragranceFinderRepository> =
        ApiServiceFactory(options.baseUrl, authenticator, authenticator)
    val apiService: FragranceService = apiClient.createService(
        false, FragranceService::class.java
    )

    private val authClient: ApiServiceFactory<FragranceFinderRepository> =
        ApiServiceFactory(options.authUrl, authenticator, authenticator)
    private val authService: TokenService = authClient.createService(
        true, TokenService::class.java
    )

    private var _token: Token? = null
    val token: Token? get() = _token

    /**
     * The token fetch runs in the background and is not awaited, so token can still be null when
     * the first requests are made.
     */
    init {
        CoroutineScope(Dispatchers.IO).launch {
            Log.d("FragranceRepository", "FF Token ${ensureToken()}")
        }
    }

    private suspend fun requestToken(): Response<*> = authService.fetchToken(
        options.domain, options.clientKey, options.lang
    )

    /**
     * Exceptions are returned as failed results instead of being thrown, and the same holds for
     * every request below.
     */
    suspend fun getFamilies(): NetworkResponse {
        return try {
            val response = apiService.getFamilies()
            toResult(response)
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
    }

    suspend fun getFragrancesFamily(family: String): NetworkResponse {
        return try {
            val response = apiService.getFamilyFragrances(family)
            toResult(response)
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
    }

    suspend fun getFragrancesNote(noteId: Long, filterFamilyId: String? = null): NetworkResponse {
        return try {
            val response = apiService.getNoteFragrances(noteId, filterFamilyId)
            toResult(response)
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
    }

    suspend fun getMerchantFragrance(code: String): NetworkResponse {
        return try {
            val response = apiService.getFragranceDetail(code)
            toResult(response)
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
    }

    suspend fun getMerchantFragranceRecommendations(code: String): NetworkResponse {
        return try {
            val response = apiService.getRecommendations(code)
            toResult(response)
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
    }

    suspend fun getNotesSearch(query: String): NetworkResponse {
        return try {
            val response = apiService.searchNotes(query, options.lang)
            toResult(response)
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
    }

    private fun loadToken(context: Context): Token? {
        val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        var token: Token? = null

        // Stored tokens are kept apart per environment, and a null environment falls back to
        // "main". clearToken and saveToken must build the same key.
        val tokenKey = "FF_TOKEN_" + (options.environment ?: "main")
        // A stored value that cannot be parsed is treated as no token, which makes ensureToken
        // request a new one.
        prefs.getString(tokenKey, null)?.let { tokenSaved ->
            try {
                token = Gson().fromJson(tokenSaved, Token::class.java)
            } catch (_: Exception) {
            }
        }
        return token
    }

    // Uses the stored token while it is still valid, otherwise requests a new one.
    private suspend fun ensureToken(): Token? {
        val currentTokenJson = loadToken(context)
        if (currentTokenJson != null && !currentTokenJson.isExpired) {
            setToken(currentTokenJson)
            return _token
        } else {
            try {
                val response = requestToken()
                // An unsuccessful response has a null body, so setToken(null) clears the stored
                // token. If the request throws, the current token and the stored copy are left
                // unchanged.
                setToken(response.body() as Token?)
                toResult(response)
            } catch (ex: Exception) {
                toErrorResult(ex)
            }
        }
        return _token
    }

    private fun toErrorResult(ex: Exception): NetworkResponse {
        return NetworkResponse(false, exception = ex)
    }

    private fun toResult(response: Response<*>): NetworkResponse {
        // A non-2xx response is not thrown. It is returned as an unsuccessful result that carries
        // the error body.
        return NetworkResponse(response.isSuccessful, response.body(), response.errorBody())
    }

    private fun clearToken(context: Context) {
        val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.remove("FF_TOKEN_" + (options.environment ?: "main")).apply()
    }

    private fun saveToken(context: Context, token: Any?) {
        val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        // A null token removes the entry rather than storing a serialized null.
        if (token != null) {
            val gson = Gson().toJson(token)
            val editor = prefs.edit()
            editor.putString("FF_TOKEN_" + (options.environment ?: "main"), gson).apply()
        } else {
            clearToken(context)
        }
    }

    private fun setToken(token: Token?) {
        saveToken(context, token)
        _token = token
    }

    companion object
}
