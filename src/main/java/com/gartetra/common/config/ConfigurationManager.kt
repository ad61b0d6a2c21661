/*
 * Loads an encrypted configuration, using a cached copy whose stored version matches versionCode,
 * or else the bundled asset, and then refines it from the network. load fills localConfig and sets
 * state to Readable. It then fetches the version configuration into versionConfig, fetches the
 * main remote configuration, merges it into localConfig and saves the result to the cache. Finally
 * it sets state to Loaded. The getters read localConfig and return null until load has assigned
 * it. firstInit starts load in the background.
 */
package com.gartetra.common.config

import android.content.Context
import com.gartetra.common.config.network.ConfigInterface
import com.gartetra.common.config.network.ConfigRepository
import com.gartetra.common.config.network.ConfigResponse
import com.gartetra.common.config.utils.AesCipher
import com.gartetra.common.config.utils.ConfigReader
import com.gartetra.common.config.utils.ConfigStore
import com.gartetra.common.config.utils.DefaultKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ConfigurationManager(
    private val context: Context,
    encryptionKey: String,
    private val pathLocalConfiguration: String,
    private val versionCode: Int,
    private val buildName: String,
    private val environment: String?
) {

    /**
     * Progress reported through state and versionState; both flows start at Idle.
     */
    sealed class LoadState {
        object Idle: LoadState()
        object Readable: LoadState()
        object Loaded: LoadState()
    }

    private val scope = MainScope()
    private val service: ConfigInterface = ConfigRepository().service
    var localConfig: ConfigReader? = null

    private val cipher = AesCipher(encryptionKey)

    var versionConfig: ConfigReader? = null

    /**
     * If ConfigStore construction throws, cache stays null: load then always reads the asset and
     * never saves merged results.
     */
    private val cache: ConfigStore? =
        try {
            ConfigStore(context)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }


    private val mutableState = MutableStateFlow<LoadState>(LoadState.Idle)

    val state = mutableState.asStateFlow()

    private val mutableVersionState = MutableStateFlow<LoadState>(LoadState.Idle)
    val versionState = mutableVersionState.asStateFlow()


    /**
     * Fire-and-forget: callers learn of progress only by collecting state, not from this call.
     */
    fun firstInit() {
        scope.launch(Dispatchers.IO) {
            load()
        }
    }

    /**
     * defaultValue applies only after loading; before that the result is null. For example,
     * getString("a", "x") gives null before load and "x" after load when "a" is absent.
     */
    fun getString(key: String, defaultValue: String? = null): String? {
        return localConfig?.let { it.getString(key) ?: defaultValue }
    }

    fun getConfigValue(configKey: Enum<*>): Any? = localConfig?.getValue(configKey.name)
    fun getObject(key: String, defaultValue: String? = null): Any? {
        return localConfig?.let { it.getValue(key) ?: defaultValue }
    }

    /**
     * Values of the section of one environment (SupportedEnvironment.configKey).
     */
    fun getLocalizedString(key: String, section: String): String? = localConfig?.getString(key, section)

    fun getLocalizedObject(key: String, section: String): Any? = localConfig?.getValue(key, section)

    suspend fun load() = withContext(Dispatchers.IO) {
        Timber.d("Called configuration load")
        // A cache entry saved under another versionCode yields null here, so a new build reads its
        // bundled asset again.
        val cacheConfig: ConfigReader? =  cache?.loadIfVersionMatches(versionCode, cipher, environment)
        // Without a matching cached configuration, fall back to the bundled asset
        localConfig = cacheConfig ?:  run {
            // An exception while opening or reading the asset is not caught, so it leaves load
            // with state unchanged.
            val inputStream = context.assets.open(pathLocalConfiguration)
            val text = inputStream.bufferedReader().use { it.readText() }
            ConfigReader(text, cipher, environment)
        }
        if(localConfig != null) {
            Timber.d("Called configuration readable")
            mutableState.update { LoadState.Readable }
        }
        val version: String? = localConfig?.getKeyString(DefaultKey.VersionConfigurationURL)
        // The build name fills the placeholder in the URL; for example,
        // "cfg/{config-version-name}" with buildName "1.2" becomes "cfg/1.2".
        val config: String? = localConfig?.getKeyString(DefaultKey.ConfigurationURL)?.replaceVersionName(buildName)
        Timber.d("Called load version url: $version")
        // The version fetch finishes before the main configuration request starts, because
        // loadVersion suspends until it is done.
        version?.let {
            loadVersion(it)
        }
        config?.let {
            // A network failure gives null, so the merge and the cache save are skipped, but state
            // still reaches Loaded.
            val response: ConfigResponse? = try {
                service.getConfig(it).body()
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
            // Copied to a local val so the null check smart-casts, since localConfig is a mutable
            // property.
            val localLoaded = localConfig
            if(response != null && localLoaded != null) {
                localLoaded.mergeResponse(response)
                cache?.saveConfig(localLoaded, versionCode)
            }
        }
        Timber.d("Called configuration loaded")
        mutableState.update { LoadState.Loaded }
    }

    suspend fun loadVersion(url: String) = withContext(Dispatchers.IO) {
        // Each call resets versionState to Idle; on failure it stays Idle and versionConfig keeps
        // its earlier value.
        mutableVersionState.update { LoadState.Idle }
        val response: ConfigResponse? = try {
            service.getConfig(url).body()
        } catch (ex: Exception) {
            null
        }

        if(response != null) {
            versionConfig = ConfigReader(response, cipher, environment)
            Timber.d("Completed versionConfig")
            mutableVersionState.update { LoadState.Loaded }
        }
    }

    // Fills the build name into the configuration URL template
    private fun String?.replaceVersionName(name: String): String? {
        return this?.replace("{config-version-name}", name)
    }


}
