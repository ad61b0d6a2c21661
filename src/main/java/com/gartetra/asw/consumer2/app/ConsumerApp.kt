/*
 * Abstract Android Application base that sets up configuration, the locale environment and two
 * parallel API stacks, a default one tied to stored user credentials and a guest one, and keeps
 * stored tokens and user data in step with them. onCreate assigns the companion instance, restores
 * the cached user and resolves the environment, whose setter runs applyEnvironment. It then
 * collects the configuration load state, and Loaded leads to restoreSessionTokens, which feeds
 * stored tokens into both ApiManagers and then runs the registered service listeners. The OAuth
 * and API managers are lazy and built from config values on first access. A later switch to a
 * different country clears stored credentials and tokens, reconfigures both stacks and restores
 * tokens again.
 */
package com.gartetra.asw.consumer2.app

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.google.firebase.Firebase
import com.google.firebase.appcheck.appCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.initialize
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.gartetra.asw.consumer2.ConfigKey
import com.gartetra.asw.consumer2.FormManager
import com.gartetra.asw.consumer2.app.versioning.VersionChecker
import com.gartetra.asw.consumer2.lang.locale.LocaleHelper
import com.gartetra.asw.consumer2.lang.locale.SupportedEnvironment
import com.gartetra.asw.consumer2.lang.resolveEnvironment
import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.gartetra.asw.consumer2.network.model.user.User
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.ApiManagerType
import com.gartetra.asw.consumer2.network.network.ApiRequestCallback
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.gartetra.asw.consumer2.network.network.CustomRuntimeTypeAdapterFactory
import com.gartetra.asw.consumer2.network.model.page.Component
import com.gartetra.asw.consumer2.network.network.OAuthManager
import com.gartetra.asw.consumer2.utils.Credentials
import com.gartetra.asw.consumer2.utils.CredentialsStore
import com.gartetra.asw.consumer2.utils.ObserverList
import com.gartetra.common.config.ConfigurationManager
import com.gartetra.common.config.ConfigurationManager.LoadState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The companion instance is assigned in onCreate before the environment is resolved, so code
 * reached from applyEnvironment can already read it.
 */
abstract class ConsumerApp: Application() {

    /**
     * The provider is handed to all four managers, default and guest, OAuth and API alike.
     */
    abstract fun getHeaderProvider(
    ): (String, String) -> Map<String, String>?
    abstract fun getBodyProvider(
    ): (String, String) -> String

    abstract val isSandbox: Boolean
    abstract val supportedLanguages: List<SupportedEnvironment>
    /**
     * These go only to the two ApiManagers, while the interceptors list further down goes to both
     * the OAuth and the API managers.
     */
    abstract fun getNetworkInterceptors(): List<Interceptor>
    abstract val appId: String
    abstract val versionCode: Int
    abstract val logLevel: HttpLoggingInterceptor.Level
    abstract val isFirebaseEnabled: Boolean
    /**
     * Read again on each use, so it must return the same name every time or stored values are
     * split across storages.
     */
    abstract fun getStorageName(): String
    abstract val componentSubtypes: List<CustomRuntimeTypeAdapterFactory<out Component>>

    /**
     * Sandbox builds pass "Sandbox" to ConfigurationManager, and other builds pass null.
     */
    open fun getEnvironmentName(): String? {
        return if (isSandbox) "Sandbox" else null
    }

    fun getEnumConfigValue(configKey: Enum<*>): Any? {
        return configurationManager.getObject(configKey.name)
    }

    fun getConfigString(key: String): String? = configurationManager.getString(key)

    fun getConfigObject(key: String): Any? = configurationManager.getObject(key)

    /**
     * Both localized lookups use !! on the environment's configKey, so they throw
     * NullPointerException while environment is still null.
     */
    fun getLocalizedString(key: String): String? {
        return configurationManager.getLocalizedString(key, environment?.configKey!!)
    }

    fun getLocalizedConfigValue(key: ConfigKey): Any? {
        return configurationManager.getLocalizedObject(key.name, environment?.configKey!!)
    }

    /**
     * Both branches use !!, so a missing value throws NullPointerException instead of returning
     * null; the managers call this with defaultEnvironment, which is true unless overridden, so
     * they read localized values.
     */
    fun getConfigValue(configKey: ConfigKey, localized: Boolean): Any {
        return if (localized) getLocalizedConfigValue(configKey)!! else configurationManager.getConfigValue(configKey)!!
    }

    /**
     * Readable counts as ready for lookups even though the state collector in onCreate treats
     * Readable as a failure.
     */
    fun isEnvironmentReady(): Boolean {
        return configurationManager.state.value == LoadState.Readable || configurationManager.state.value == LoadState.Loaded
    }

    open fun onConfigLoaded() {
        restoreSessionTokens()
    }

    open fun onEnvironmentFailed() {}

    open fun applyEnvironment(environment: SupportedEnvironment) {
        // Read before the new locale is applied or saved, so it holds the previous country for the
        // comparison below.
        val oldCountry = LocaleHelper.resolveLocale(this).country
        if (environment.overrideLocale) {
            // Only an overriding environment replaces localizedContext; otherwise the selection is
            // just saved and localizedContext keeps its old value.
            localizedContext = LocaleHelper.applyLocale(this, environment.lang, environment.country)
        } else {
            LocaleHelper.saveSelection(this, environment.lang, environment.country)
        }

        // Uses the environment property rather than the parameter; when called from the setter the
        // field is already assigned, so both match. formManager is lateinit and set only here, so
        // the default ApiManager's form saver cannot work until an environment has been applied.
        formManager = FormManager(this, formsPath + "/${this.environment?.localeTag}")

        // Before config is ready, as on the first call from onCreate, only locale and forms change
        // and the lazy managers are not touched.
        if (isEnvironmentReady()) {
            val country = environment.country
            // Stored credentials and both tokens are cleared before the stacks are reconfigured
            // and tokens restored, so the restore cannot hand a token stored before the switch to
            // the new stacks; userUpdateListener(null) then clears the stored user and posts null.
            if (oldCountry != country) {
                CredentialsStore.clearCredentials(this)

                CredentialsStore.clearLoginToken(this)
                CredentialsStore.clearGuestToken(this)

                updateServiceConfig()
                restoreSessionTokens()

                userUpdateListener(null)
            } else {
                // Same country: only the user agent is updated with the new environment code.
                apiManager.setUserAgent(environment.code)
            }

            // Reposting the current value makes userLiveData observers run again after an
            // environment change even when the user is unchanged.
            userLiveData.postValue(userLiveData.value)
        }
    }

    open fun checkAppVersion() {
        // Skips while the checker's dialog is showing.
        if (updateChecker?.isDialogShowing() == true) return
        val versionConfig = configurationManager.versionConfig

        val appStoreUrl = versionConfig?.getString("AppStoreURL")
        // A Versions value that is not a list throws ClassCastException; element types are not
        // checked at runtime because of erasure, and a null versionConfig gives null.
        @Suppress("UNCHECKED_CAST")
        val versions = versionConfig?.getValue("Versions") as ArrayList<LinkedTreeMap<String, Any?>>?

        updateChecker?.checkVersions(appStoreUrl, versions)
    }

    companion object: AppAccessor<ConsumerApp>() {
        lateinit var instance: ConsumerApp

        /**
         * For callers that may run before onCreate has assigned instance.
         */
        val instanceOrNull: ConsumerApp?
            get() = if (this::instance.isInitialized) instance else null
    }

    // Sets the token's expiration date from its lifetime in seconds
    private fun applyExpirationDate(token: Token?): Token? {
        // Now plus expiresIn seconds: expiresIn 3600 at 10:00:00 gives 11:00:00. A null token
        // gives an offset of 0 and is returned as null.
        val instance = Calendar.getInstance()
        instance.time = Date()
        instance.add(Calendar.SECOND, token?.expiresIn ?: 0)
        token?.expirationDate = instance.time
        return token
    }

    private val gson = Gson()

    /**
     * Counts delayed restoreSessionTokens attempts and is reset on success.
     */
    private var retryCount = 0

    open val loggingEnabled: Boolean = true

    open val configFileName = "config.json"
    /**
     * The first access happens in onCreate through isEnvironmentReady during environment
     * resolution, so the subclass values passed here must already be usable then.
     */
    val configurationManager by lazy {
        ConfigurationManager(
            this,
            getStorageName(),
            configFileName,
            versionCode,
                appId,
                getEnvironmentName()
            ).apply { firstInit() }
    }

    private val formsPath = "forms"
    lateinit var formManager: FormManager

    /**
     * Stamps the expiration date, persists the token, then pushes it into apiManager; it is given
     * to both oauthManager and apiManager.
     */
    open val tokenListener: (Token?) -> Unit = { token ->
        val loginToken = applyExpirationDate(token)
        CredentialsStore.saveLoginToken(this, loginToken)

        apiManager.updateToken(loginToken)
    }
    /**
     * Guest counterpart of tokenListener, writing the guest token slot and updating
     * guestApiManager.
     */
    open val guestTokenListener: (Token?) -> Unit = { token ->
        val guestToken = applyExpirationDate(token)
        CredentialsStore.saveGuestToken(this, guestToken)

        guestApiManager.updateToken(guestToken)
    }
    open val invalidateTokenAction = {
        apiManager.invalidateTokens()
    }
    open val invalidateGuestTokenAction = {
        guestApiManager.invalidateTokens()
    }

    open val interceptors: List<Interceptor> = emptyList()

    /**
     * Config values are read once at creation; later changes reach it only through reconfigure in
     * updateServiceConfig.
     */
    val oauthManager: OAuthManager by lazy {
        OAuthManager(
            getConfigValue(ConfigKey.ApiBaseUrl, defaultEnvironment) as String,
            getConfigValue(ConfigKey.BaseSiteId, defaultEnvironment) as String,
            getConfigValue(ConfigKey.ClientIdKey, defaultEnvironment) as String,
            getConfigValue(ConfigKey.ClientSecret, defaultEnvironment) as String,
            tokenListener,
            credentialsListener,
            getStorageName(),
            this,
            ApiManagerType.DEFAULT,
            interceptors,
            requestCallback(ApiManagerType.DEFAULT),
            getHeaderProvider()
        )
    }

    /**
     * Same configuration as oauthManager but with the guest token listener, no credentials
     * listener and GUEST type.
     */
    val guestOauthManager: OAuthManager by lazy {
        OAuthManager(
            getConfigValue(ConfigKey.ApiBaseUrl, defaultEnvironment) as String,
            getConfigValue(ConfigKey.BaseSiteId, defaultEnvironment) as String,
            getConfigValue(ConfigKey.ClientIdKey, defaultEnvironment) as String,
            getConfigValue(ConfigKey.ClientSecret, defaultEnvironment) as String,
            guestTokenListener,
            null,
            getStorageName(),
            this,
            ApiManagerType.GUEST,
            interceptors,
            requestCallback(ApiManagerType.GUEST),
            getHeaderProvider()
        )
    }

    /**
     * Base URL, site id, API version and environment code are passed as lambdas, so each
     * invocation reads the current config and environment rather than values captured at creation.
     */
    val apiManager: ApiManager by lazy {
        ApiManager(
            { getConfigValue(ConfigKey.ApiBaseUrl, defaultEnvironment) as String },
            { getConfigValue(ConfigKey.BaseSiteId, defaultEnvironment) as String },
            { getConfigValue(ConfigKey.ApiVersion, defaultEnvironment) as String },
            { environment?.code },
            oauthManager,
            { formId, formContent -> formManager.saveForm(formId, formContent) },
            credentialsListener,
            userUpdateListener,
            tokenListener,
            invalidateTokenAction,
            tokenErrorHandler,
            ApiManagerType.DEFAULT,
            requestCallback(ApiManagerType.DEFAULT),
            getNetworkInterceptors(),
            interceptors,
            getHeaderProvider(),
            this,
            getStorageName(),
            logLevel,
            componentSubtypes
        )
    }

    /**
     * The guest stack has no form saver and no credentials or user listeners; it shares
     * tokenErrorHandler with the default stack.
     */
    val guestApiManager: ApiManager by lazy {
        ApiManager(
            { getConfigValue(ConfigKey.ApiBaseUrl, defaultEnvironment) as String },
            { getConfigValue(ConfigKey.BaseSiteId, defaultEnvironment) as String },
            { getConfigValue(ConfigKey.ApiVersion, defaultEnvironment) as String },
            { environment?.code },
            guestOauthManager,
            null,
            null,
            null,
            guestTokenListener,
            invalidateGuestTokenAction,
            tokenErrorHandler,
            ApiManagerType.GUEST,
            requestCallback(ApiManagerType.GUEST),
            getNetworkInterceptors(),
            interceptors,
            getHeaderProvider(),
            this,
            getStorageName(),
            logLevel,
            componentSubtypes
        )
    }

    /**
     * Both handlers start as null, so request failures and token errors go unreported until a
     * subclass or caller sets them.
     */
    open var tokenRefreshHandler: ((Int, String, ApiManagerType) -> Unit)? = null
    open var errorHandler: ((String?) -> Unit)? = null

    // The managers' HTTP layer reports a failed call as (request, response, exception); the
    // handler takes (status code, url, manager type).
    private fun requestCallback(type: ApiManagerType): ApiRequestCallback = { request, response, _ ->
        if (response != null) tokenRefreshHandler?.invoke(response.code, request.url.toString(), type)
    }

    // A failed token request during re-authentication reports its error message.
    private val tokenErrorHandler: (ApiResponseWrapper<Token?>) -> Unit = { response ->
        if (!response.isSuccessful) errorHandler?.invoke(response.errorMessage)
    }

    // Completes a partial update with the missing username or password from the stored credentials
    open val credentialsListener: (Credentials?) -> Unit = { newCreds ->
        val c = CredentialsStore.loadCredentials(this, getStorageName())
        val current = when {
            // With stored credentials (u1, p1), an update (u2, null) saves (u2, p1) and an update
            // (null, p2) saves (u1, p2); a full update, an all-null update or a null value is
            // saved as given.
            newCreds != null &&
                    newCreds.username != null &&
                    newCreds.password == null ->
                Credentials(newCreds.username, c?.password)
            newCreds != null &&
                    newCreds.password != null &&
                    newCreds.username == null ->
                Credentials(c?.username, newCreds.password)
            else -> newCreds
        }
        CredentialsStore.saveCredentials(this, current, getStorageName())
    }

    /**
     * A non-null user is stored as JSON and the stored cart guid is dropped; null clears the user
     * key. postValue lets this run from any thread.
     */
    open val userUpdateListener: (User?) -> Unit = { user ->
        if (user != null) {
            val userKey = gson.toJson(user)
            CredentialsStore.putValue(
                this,
                "asw_consumer_key_user",
                userKey,
                getStorageName()
            )
            CredentialsStore.removeKey(this, "asw_consumer_key_cart_guid")

        } else {
            CredentialsStore.clearUserKey(this)
        }
        userLiveData.postValue(user)
    }

    var defaultLocale: Locale = Locale.getDefault()
    /**
     * Mirrors environment so coroutine collectors can observe changes.
     */
    private val mutableEnvironmentState = MutableStateFlow<SupportedEnvironment?>(null)
    val environmentState: StateFlow<SupportedEnvironment?> = mutableEnvironmentState.asStateFlow()

    var environment: SupportedEnvironment? = null
        set(supportedEnvironment) {
            // The field and flow are set before applyEnvironment, which reads this.environment; a
            // null value updates the state but applies nothing.
            field = supportedEnvironment
            mutableEnvironmentState.value = supportedEnvironment
            if (supportedEnvironment != null) {
                applyEnvironment(supportedEnvironment)
            }
        }

    /**
     * Passed as the localized flag to getConfigValue for every manager config read.
     */
    open val defaultEnvironment = true
    val userLiveData = MutableLiveData<User?>()
    var localizedContext: Context? = null
    private val listeners = ObserverList<AppAction>()

    var updateChecker: VersionChecker? = null

    private val scope = MainScope()

    /**
     * A listener added after a successful restore runs at once; otherwise it runs on the next
     * success. Because a country change restores again, a listener can run more than once.
     */
    fun addServiceListener(listener: AppAction) {
        listeners.addListener(listener)
        if (isServiceReady) listener.execute()
    }

    fun removeServiceListener(listener: AppAction) {
        listeners.removeListener(listener)
    }

    private var isServiceReady = false

    /**
     * Both stacks get the same four values; touching the lazy managers here creates them if they
     * do not exist yet.
     */
    fun updateServiceConfig() {
        oauthManager.reconfigure(
            getConfigValue(ConfigKey.ApiBaseUrl, defaultEnvironment) as String,
            getConfigValue(ConfigKey.BaseSiteId, defaultEnvironment) as String,
            getConfigValue(ConfigKey.ClientIdKey, defaultEnvironment) as String,
            getConfigValue(ConfigKey.ClientSecret, defaultEnvironment) as String
        )

        guestOauthManager.reconfigure(
            getConfigValue(ConfigKey.ApiBaseUrl, defaultEnvironment) as String,
            getConfigValue(ConfigKey.BaseSiteId, defaultEnvironment) as String,
            getConfigValue(ConfigKey.ClientIdKey, defaultEnvironment) as String,
            getConfigValue(ConfigKey.ClientSecret, defaultEnvironment) as String
        )

        apiManager.initialize()
        guestApiManager.initialize()
    }

    fun restoreSessionTokens() {
        // The inner catches take any Exception, including a NullPointerException, so a bad stored
        // token only clears that token. The outer catch sees a NullPointerException from manager
        // creation, the clear calls or a listener. Retries run while retryCount is 0 to 3, so at most four
        // more attempts, 500 ms apart. A success resets the count.
        try {
            // Touching the lazy managers first forces their creation, so a missing config value or
            // environment throws NullPointerException here, before any stored token is read.
            apiManager
            guestApiManager
            try {
                val loginToken = CredentialsStore.getLoginToken(this)
                // Gson returns null for a null string, so a missing stored token ends in
                // updateToken(null) rather than an exception.
                val token = gson.fromJson(loginToken, Token::class.java)
                apiManager.updateToken(token)
            } catch (e: Exception) {
                CredentialsStore.clearLoginToken(this)
            }

            try {
                val guestToken = CredentialsStore.getGuestToken(this)
                val gToken = gson.fromJson(guestToken, Token::class.java)
                guestApiManager.updateToken(gToken)
            } catch (e: Exception) {
                CredentialsStore.clearGuestToken(this)
            }

            // Set on each success and never reset in this class, so later addServiceListener calls
            // run immediately.
            isServiceReady = true
            listeners.forEachListener { it.execute() }
            retryCount = 0
        } catch (npe: NullPointerException) {
            // Retry a few times later while the stored state is not available yet
            if (retryCount <= 3) {
                // Retries are posted to the main looper 500 ms later.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    {
                        retryCount++
                        restoreSessionTokens()
                    },
                    500
                )
            }
        }
    }

    override fun onCreate() {
        // Firebase and App Check with Play Integrity are installed before anything else when the
        // subclass enables them.
        if (isFirebaseEnabled) {
            Firebase.initialize(this)
            Firebase.appCheck.installAppCheckProviderFactory(
                PlayIntegrityAppCheckProviderFactory.getInstance()
            )
        }

        updateChecker = VersionChecker(this)

        instance = this

        // Restores the cached user from stored JSON; a missing value yields null.
        userLiveData.value = gson.fromJson(CredentialsStore.getValue(this, "asw_consumer_key_user", getStorageName()), User::class.java)

        // The setter runs applyEnvironment, which also creates the configurationManager.
        environment = resolveEnvironment(true)

        super.onCreate()

        // A StateFlow collector gets the current state first, so onConfigLoaded runs immediately
        // if config is already Loaded.
        scope.launch {
            configurationManager.state.collect { state ->
                when (state) {
                    LoadState.Loaded -> onConfigLoaded()
                    // Readable means stored config is usable but the load did not complete; the
                    // default handler does nothing.
                    LoadState.Readable -> onEnvironmentFailed()
                    else -> {}
                }
            }
        }

        scope.launch {
            configurationManager.versionState.collect { state ->
                if (state == LoadState.Loaded) {
                    // Each Loaded version state triggers a check, which checkAppVersion skips
                    // while the update dialog is showing.
                    checkAppVersion()
                }
            }

        }
    }
}
