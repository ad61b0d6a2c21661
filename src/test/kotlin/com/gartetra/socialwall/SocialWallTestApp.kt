package com.gartetra.socialwall

import com.gartetra.asw.consumer2.app.ConsumerApp
import com.gartetra.asw.consumer2.app.SocialWallApplication
import com.gartetra.asw.consumer2.lang.locale.SupportedEnvironment
import com.gartetra.asw.consumer2.network.model.page.Component
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.CustomRuntimeTypeAdapterFactory
import com.gartetra.common.config.ConfigurationManager.LoadState
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import testsupport.StandIn
import testsupport.idleUntil

/**
 * A ConsumerApp that is a SocialWallApplication the way the app's own App is to be one (App is not
 * in the build yet): configuration values by key from the merged app configuration, the commerce
 * API as apiManager. The stand-in server is the JVM's proxy before the configuration loads.
 * Store+ and Swogo tests run on it too.
 */
class SocialWallTestApp : ConsumerApp(), SocialWallApplication {
    override fun getHeaderProvider(): (String, String) -> Map<String, String>? = { _, _ -> emptyMap() }
    override fun getBodyProvider(): (String, String) -> String = { _, _ -> "" }
    override val isSandbox = false
    override val supportedLanguages = listOf(SupportedEnvironment("EnglishUk", "en", "GB", code = "en"))
    override fun getNetworkInterceptors(): List<Interceptor> = emptyList()
    override val appId = "4.4.5"
    override val versionCode = 110166
    override val logLevel = HttpLoggingInterceptor.Level.NONE
    override val isFirebaseEnabled = true
    override fun getStorageName() = "socialwall-test"
    override val componentSubtypes: List<CustomRuntimeTypeAdapterFactory<out Component>> =
        listOf(CustomRuntimeTypeAdapterFactory.of(Component::class.java, "typeCode", true))

    override fun getConfigValue(key: String): Any? = getConfigObject(key)
    override fun getConfigJson(key: String): String = Gson().toJson(getConfigObject(key))
    override fun apiManager(): ApiManager = apiManager

    override fun onCreate() {
        StandIn.start()
        super.onCreate()
    }

    /**
     * Runs the main looper until the configuration (bundled and remote) has loaded, then loads the
     * remote configuration again: the first load may have run before the test reset the stand-in.
     */
    fun awaitConfiguration(): SocialWallTestApp {
        idleUntil { configurationManager.state.value == LoadState.Loaded }
        runBlocking { configurationManager.load() }
        return this
    }
}

