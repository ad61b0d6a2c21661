/*
 * Wraps the fragrance finder's HTTP API in suspend calls, each of which turns a Retrofit response,
 * or a thrown exception, into a NetworkResponse instead of letting errors escape. Construction
 * builds two service clients, one for the finder API and one for the token host, and both share
 * one RepositoryAuthenticator. It then starts a background coroutine that loads or fetches the
 * access token. The token is kept in memory and in shared preferences under a key per environment,
 * and setToken keeps the two in step. Profile requests read the wishlist SKUs last given to
 * updateWishlistSkus.
 */
package com.gartetra.aswatson.fragrancefinder.network.repository

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.gartetra.asw.consumer2.network.model.beautyProfile.BeautyProfileFF
import com.gartetra.aswatson.fragrancefinder.FragranceFinderApp
import com.gartetra.aswatson.fragrancefinder.network.ApiServiceFactory
import com.gartetra.aswatson.fragrancefinder.network.model.Family
import com.gartetra.aswatson.fragrancefinder.network.model.Fragrance
import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail
import com.gartetra.aswatson.fragrancefinder.network.model.Note
import com.gartetra.aswatson.fragrancefinder.network.model.Profile
import com.gartetra.aswatson.fragrancefinder.network.model.ResponseFragranceDiscovery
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
    options: () -> Options,
) {
    /**
     * clientId goes to token.php as domain and ocpApimSubscriptionKey (the finder's client key) as
     * client_key; baseUrl is the finder API, authApiBaseUrl the host of token.php.
     */
    data class Options(
        val baseUrl: String,
        val authApiBaseUrl: String,
        val clientId: String,
        val clientSecret: String,
        val ocpApimSubscriptionKey: String,
        var lang: String?,
        var environment: String?
    )

    /**
     * The supplier runs once, here. Because lang and environment are var, later changes to them on
     * this object are seen by every call that reads options.
     */
    val options: Options = options()
    /**
     * Created before the two factories because both take it, in both of their authenticator
     * positions.
     */
    private val authenticator: RepositoryAuthenticator =
        RepositoryAuthenticator(this)

    private val apiClient: ApiServiceFactory =
        ApiServiceFactory(this.options.baseUrl, authenticator, authenticator)
    val apiService: FragranceService = apiClient.createService(
        false, FragranceService::class.java
    )

    private val authClient: ApiServiceFactory =
        ApiServiceFactory(this.options.authApiBaseUrl, authenticator, authenticator)
    private val authService: TokenService = authClient.createService(
        true, TokenService::class.java
    )

    /**
     * Backing value for token; it is written only through setToken, so the in-memory and stored
     * copies agree.
     */
    private var _token: Token? = null

    /**
     * Set by the authenticator after a 401; setting it stores the new token like ensureToken does.
     */
    var token: Token?
        get() = _token
        internal set(value) = setToken(value)

    /**
     * The finder's view of the user's wishlist, sent with getProfile.
     */
    private var wishlistSkus: List<String> = emptyList()

    init {
        // Each new repository replaces the companion's instance, so the last one constructed is
        // the one exposed.
        instance = this
        // Localized names (FragranceFinderApp.localize) follow this repository's language.
        FragranceFinderApp.fragranceController = object : FragranceFinderApp() {
            // Looks up the current lang in the map, then falls back to the given string, then to
            // an empty string. For example, with lang "en" and a map without an "en" key,
            // strToLocalize itself is returned.
            override fun localize(strToLocalize: String?, listToFilter: HashMap<*, *>?): String =
                (listToFilter?.get(this@FragranceFinderRepository.options.lang) ?: strToLocalize ?: "").toString()
        }
        // Runs on an unmanaged IO scope, so construction returns at once and the token may still
        // be null when the first API call runs.
        CoroutineScope(Dispatchers.IO).launch {
            Log.d("FragranceRepository", "FF Token ${ensureToken()}")
        }
    }

    /**
     * Sends clientId, the subscription key and the language to the token service; ensureToken
     * calls this when no valid stored token exists.
     */
    internal suspend fun requestToken(): Response<Token> = authService.fetchToken(
        options.clientId, options.ocpApimSubscriptionKey, options.lang
    )

    suspend fun getFamilies(): NetworkResponse<List<Family>> {
        // Like every API call below, a non-2xx response still returns a NetworkResponse, with
        // success false and the error body. Exceptions such as I/O failures are caught and wrapped
        // instead.
        return try {
            val response = apiService.getFamilies()
            toResult(response)
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
    }

    suspend fun getFragrancesFamily(family: String): NetworkResponse<List<FragranceDetail>> {
        return try {
            val response = apiService.getFamilyFragrances(family)
            toResult(response)
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
    }

    suspend fun getFragrancesNote(noteId: Long, filterFamilyId: String? = null): NetworkResponse<List<FragranceDetail>> {
        return try {
            val response = apiService.getNoteFragrances(noteId, filterFamilyId)
            toResult(response)
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
    }

    suspend fun getMerchantFragrance(code: String): NetworkResponse<FragranceDetail> {
        return try {
            val response = apiService.getFragranceDetail(code)
            toResult(response)
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
    }

    suspend fun getMerchantFragranceRecommendations(code: String): NetworkResponse<List<FragranceDetail>> {
        return try {
            val response = apiService.getRecommendations(code)
            toResult(response)
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
    }

    suspend fun getFragrancesSearch(query: String): NetworkResponse<List<Fragrance>> {
        return try {
            // The language may be null when options.lang was never set; it is passed through
            // unchanged.
            val response = apiService.searchFragrances(query, options.lang)
            toResult(response)
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
    }

    suspend fun getNotesSearch(query: String): NetworkResponse<List<Note>> {
        return try {
            val response = apiService.searchNotes(query, options.lang)
            toResult(response)
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
    }

    /**
     * Scent discovery for the chosen families and family groups.
     */
    suspend fun discover(
        familyIds: List<String>,
        groupIds: List<String>,
        scentProfileId: Int,
        mood: String
    ): NetworkResponse<ResponseFragranceDiscovery> {
        return try {
            val response = apiService.discover(familyIds, groupIds, scentProfileId, mood, options.lang)
            toResult(response)
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
    }

    /**
     * Discovery for the user's beauty profile: the family groups of the scents they chose.
     */
    suspend fun getDiscovery(profile: BeautyProfileFF): ResponseFragranceDiscovery? =
        discover(emptyList(), profile.scents.orEmpty().filter { it.active }.map { it.value.name }, 0, "").body

    /**
     * The scent profile of the fragrances on the user's wishlist (see updateWishlistSkus).
     */
    suspend fun getProfile(): NetworkResponse<Profile> {
        return try {
            // Sends whatever SKUs were last set; before any updateWishlistSkus call this is an
            // empty list.
            val response = apiService.getProfile(wishlistSkus, options.lang)
            toResult(response)
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
    }

    /**
     * Replaces the wishlist SKUs the finder works with.
     */
    fun updateWishlistSkus(vararg skus: String) {
        // toList makes a new list, so later changes to the caller's array do not reach requests.
        // Calling with no arguments empties the list.
        wishlistSkus = skus.toList()
    }

    private fun loadToken(context: Context): Token? {
        val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        var token: Token? = null

        // The suffix keeps tokens apart per environment, falling back to "main" when none is set.
        // saveToken and clearToken build the same key.
        val tokenKey = "FF_TOKEN_" + (options.environment ?: "main")
        prefs.getString(tokenKey, null)?.let { tokenSaved ->
            try {
                // A stored value that fails to parse is ignored, leaving null, so ensureToken goes
                // on to request a fresh token.
                token = Gson().fromJson(tokenSaved, Token::class.java)
            } catch (_: Exception) {
            }
        }
        return token
    }

    // Uses the stored token while it is still valid, otherwise requests a new one.
    private suspend fun ensureToken(): Token? {
        val currentTokenJson = loadToken(context)
        // A stored token that exists and has not expired is passed through setToken, which also
        // writes it back to storage unchanged.
        if (currentTokenJson != null && !currentTokenJson.isExpired) {
            setToken(currentTokenJson)
            return _token
        } else {
            try {
                val response = requestToken()
                // A failed response has a null body, so setToken clears both memory and storage.
                // If requestToken throws, setToken is skipped and the previous in-memory token
                // stays.
                setToken(response.body())
                toResult(response)
            } catch (ex: Exception) {
                toErrorResult<Token>(ex)
            }
        }
        // Returns the token as it stands after the attempt, or null when none could be obtained.
        return _token
    }

    private fun <T> toErrorResult(ex: Exception): NetworkResponse<T> {
        return NetworkResponse(false, exception = ex)
    }

    private fun <T> toResult(response: Response<T>): NetworkResponse<T> {
        // On failure the body is null and errorBody carries the server's reply; on success the
        // reverse usually holds.
        return NetworkResponse(response.isSuccessful, response.body(), response.errorBody())
    }

    private fun clearToken(context: Context) {
        val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // apply writes the change asynchronously, so a read straight after may still see the old
        // value on disk.
        editor.remove("FF_TOKEN_" + (options.environment ?: "main")).apply()
    }

    private fun saveToken(context: Context, token: Any?) {
        val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        // A null token removes the entry rather than storing a JSON null.
        if (token != null) {
            val gson = Gson().toJson(token)
            val editor = prefs.edit()
            editor.putString("FF_TOKEN_" + (options.environment ?: "main"), gson).apply()
        } else {
            clearToken(context)
        }
    }

    @Synchronized
    private fun setToken(token: Token?) {
        // Storage is written before the field, and both steps run under the instance lock, so
        // concurrent setToken calls do not interleave.
        saveToken(context, token)
        _token = token
    }

    companion object {
        /**
         * The repository the app built last; the finder's own screens search through it.
         */
        var instance: FragranceFinderRepository? = null
            /**
             * Only the init block assigns it, once per constructed repository.
             */
            private set
    }
}
