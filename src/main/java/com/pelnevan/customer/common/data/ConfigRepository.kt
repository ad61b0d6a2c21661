/*
 * Gathers app configuration from three sources: two network requests through the component
 * controller, Firebase Remote Config, and the app's own config and translation lookups. Each
 * fetched result is exposed as a read-only StateFlow that stays null until its load succeeds. The
 * two fetch methods only launch coroutines on the shared scope and return at once, so callers
 * should observe the flows rather than read them straight after calling. remoteConfigStatus goes
 * from NOT_INITIALIZED to INITIALIZING to INITIALIZED during the Firebase fetch.
 */
package com.pelnevan.customer.common.data

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.gartetra.asw.consumer2.lang.locale.SupportedEnvironment
import com.gartetra.asw.consumer2.lang.translate
import com.gartetra.asw.consumer2.network.model.Configuration
import com.gartetra.asw.consumer2.network.model.ConfigurationEngraving
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.controller.ComponentController
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.BaseTPSApp
import com.pelnevan.customer.common.ext.catchOrNull
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions")
class ConfigRepository(
    private val app: BaseTPSApp,
    private val apiManager: ApiManager
) {

    /**
     * The SupervisorJob keeps one failed launched fetch from cancelling the other fetches or the
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val secondaryConfig = MutableStateFlow<ConfigurationEngraving?>(null)
    private val primaryConfig = MutableStateFlow<List<Configuration>?>(null)
    private val remoteConfig = MutableStateFlow<FirebaseRemoteConfig?>(null)

    val secondaryConfigView = secondaryConfig.asStateFlow()
    val primaryConfigView = primaryConfig.asStateFlow()
    val remoteConfigView = remoteConfig.asStateFlow()
    /**
     * Only fetchFirebaseRemoteConfigurations changes this, and it reaches INITIALIZED even when
     * every Firebase step fails.
     */
    val remoteConfigStatus = MutableStateFlow(FirebaseRemoteConfigState.NOT_INITIALIZED)

    fun createConfigFlow(key: AppConfigKey) = flow<String> {
        // Emits once per collection, and a null translation becomes an empty string.
        emit(getValueByEnvironment(key) as String? ?: "")
    }

    fun getAppConfig(key: AppConfigKey) = app.getEnumConfigValue(key)

    /**
     * Returns null instead of propagating any exception thrown while reading the value.
     */
    fun getExperienceId(): String? = catchOrNull { Firebase.remoteConfig.getString("TaggstarExperienceId") }

    fun setLocale(locale: SupportedEnvironment) {
        app.environment = locale
    }

    val localeFlow
        get() = app.environmentState

    val locale: SupportedEnvironment?
        get() = app.environment

    val componentController: ComponentController
        get() = apiManager.componentController

    fun fetchFirebaseRemoteConfigurations() {
        scope.launch {
            remoteConfig.value = Firebase.remoteConfig
            remoteConfigStatus.value = FirebaseRemoteConfigState.INITIALIZING
            val config = Firebase.remoteConfig

            // Each step is wrapped on its own, so a failure here or in the defaults step still
            // lets the fetch run.
            catchSuspendIgnoring {
                config.setConfigSettingsAsync(
                    remoteConfigSettings {
                        // A second fetch within one hour is served from the cache instead of the
                        // network.
                        minimumFetchIntervalInSeconds = 3600
                    }
                ).await()
            }

            catchSuspendIgnoring {
                // This is the value getExperienceId returns when no fetched value has been
                // activated.
                config.setDefaultsAsync(mapOf("TaggstarExperienceId" to "app-control")).await()
            }

            catchSuspendIgnoring {
                remoteConfigView.value?.fetchAndActivate()?.await()
            }

            remoteConfigStatus.value = FirebaseRemoteConfigState.INITIALIZED
        }
    }

    fun fetchRemoteConfigurations() {

        scope.launch {
            // An unsuccessful response leaves the previous value in place, which is initially
            // null. This request and the engraving request run in parallel and can finish in
            // either order.
            componentController.getConfigurationGroup().also {
                if (it.isSuccessful) {
                    primaryConfig.value = it.body
                }
            }
        }

        scope.launch {
            componentController.getEngravingConfiguration().also {
                if (it.isSuccessful) {
                    secondaryConfig.value = it.body
                }
            }
        }
    }

    /**
     * Each suspend getter uses the key's enum name for the lookup and runs it on the IO
     * dispatcher.
     */
    suspend fun getString(key: AppConfigKey) = withContext(Dispatchers.IO) {
        app.getConfigString(key.name)
    }

    suspend fun getStringByEnvironment(key: AppConfigKey) = withContext(Dispatchers.IO) {
        app.getLocalizedString(key.name)
    }

    /**
     * This does the same lookup as getAppConfig, but off the caller's thread.
     */
    suspend fun getValue(key: AppConfigKey) = withContext(Dispatchers.IO) {
        app.getEnumConfigValue(key)
    }

    suspend fun getValueByEnvironment(key: AppConfigKey) = withContext(Dispatchers.IO) {
        app.translate(key.name)
    }
}
