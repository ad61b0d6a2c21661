package com.gartetra.asw.consumer2.app

import com.gartetra.asw.consumer2.lang.locale.SupportedEnvironment
import com.gartetra.asw.consumer2.network.model.page.Component
import com.gartetra.asw.consumer2.network.network.CustomRuntimeTypeAdapterFactory
import com.gartetra.common.config.ConfigurationManager.LoadState
import com.google.gson.annotations.SerializedName
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import testsupport.StandIn
import testsupport.idleUntil
import testsupport.registerFirebaseComponents

/**
 * The smallest concrete ConsumerApp (the app's own, App, comes with another part): the two
 * environments of config.json, a header for every API call, and the stand-in server as this JVM's
 * proxy before the configuration starts loading.
 */
class TestConsumerApp : ConsumerApp() {
    override fun getHeaderProvider(): (String, String) -> Map<String, String>? = { _, method -> mapOf("X-Test-Method" to method) }
    override fun getBodyProvider(): (String, String) -> String = { _, _ -> "" }
    override val isSandbox = false
    override val supportedLanguages = listOf(ENGLISH_UK, IRELAND_UK)
    override fun getNetworkInterceptors(): List<Interceptor> = listOf(Interceptor { chain -> sent += chain.request(); chain.proceed(chain.request()) })
    override val appId = "4.4.5"
    override var versionCode = 110166
    override val logLevel = HttpLoggingInterceptor.Level.NONE
    override val isFirebaseEnabled = true
    override fun getStorageName() = "test-storage-name"
    override val componentSubtypes: List<CustomRuntimeTypeAdapterFactory<out Component>> =
        listOf(CustomRuntimeTypeAdapterFactory.of(Component::class.java, "typeCode", true).registerSubtype(TierComponent::class.java, "RewardTierCarouselComponent"))

    /** Every request the API clients sent, as they went out. */
    val sent = CopyOnWriteArrayList<Request>()

    override fun onCreate() {
        StandIn.start()
        registerFirebaseComponents()
        super.onCreate()
    }

    /** Runs the main looper until the configuration has loaded and the session is restored. */
    fun awaitStarted(): TestConsumerApp {
        idleUntil { configurationManager.state.value == LoadState.Loaded }
        return this
    }

    companion object {
        val ENGLISH_UK = SupportedEnvironment("EnglishUk", "en", "GB", code = "en")
        val IRELAND_UK = SupportedEnvironment("IrelandUk", "en", "IE", code = "ga")
    }
}

/** A CMS component subtype, as the app registers its own. */
class TierComponent : Component() {
    @SerializedName("VipRewardTier")
    override val title: String? = null

    @SerializedName("VipRewardThreshold")
    val threshold: String? = null
}

