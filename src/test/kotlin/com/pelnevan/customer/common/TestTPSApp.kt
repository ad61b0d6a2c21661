package com.pelnevan.customer.common

import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.work.impl.WorkManagerImpl
import com.gartetra.asw.consumer2.network.model.page.Component
import com.gartetra.asw.consumer2.network.network.CustomRuntimeTypeAdapterFactory
import com.gartetra.common.config.ConfigurationManager.LoadState
import com.pelnevan.customer.common.data.LoyaltyMyAccountViewVipRewardsTileComponent
import com.pelnevan.customer.common.data.ProductSelectorComponent
import com.pelnevan.customer.common.data.RewardTierCarouselComponent
import com.pelnevan.customer.common.entities.variants.EBuildVariants
import com.pelnevan.customer.common.ui.composables.app.AppRepository
import java.io.File
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import testsupport.StandIn

/**
 * The app as App builds it on BaseTPSApp (App itself comes in with another part): the same
 * overrides, no modules of its own beyond the common ones, and the stand-in server as the proxy.
 * Each test's new app starts Koin and WorkManager afresh.
 */
class TestTPSApp : BaseTPSApp() {
    override val isSandbox = false
    override val appId = "4.4.5"
    override val versionCode = 110166
    override val logLevel = HttpLoggingInterceptor.Level.NONE
    override val isFirebaseEnabled = true
    override val componentSubtypes: List<CustomRuntimeTypeAdapterFactory<out Component>> = listOf(
        CustomRuntimeTypeAdapterFactory.of(Component::class.java, "typeCode", true)
            .registerSubtype(ProductSelectorComponent::class.java, "ProductSelectorComponent")
            .registerSubtype(LoyaltyMyAccountViewVipRewardsTileComponent::class.java, "MyAccountVipRewardsTileComponent")
            .registerSubtype(RewardTierCarouselComponent::class.java, "RewardTierCarouselComponent")
    )

    // What App adds through tpsAppModule and the common layer asks for: the activity a
    // notification opens and the build's AppRepository.
    override fun KoinApplication.configureKoin() {
        properties(mapOf("versionName" to appId, "versionCode" to versionCode))
        modules(module {
            factory<Class<*>> { ComponentActivity::class.java }
            factory { AppRepository(androidContext(), EBuildVariants.PROD) }
        })
    }

    override fun onCreate() {
        StandIn.start()
        stopKoin()
        forgetWorkManager()
        forgetDataStore()
        registerFirebaseComponents()
        super.onCreate()
    }

    /** Runs the main looper until the configuration has loaded and the session is restored. */
    fun awaitStarted(): TestTPSApp {
        idleUntil { configurationManager.state.value == LoadState.Loaded }
        return this
    }

    // WorkManager keeps its instance in statics, across the tests' apps.
    private fun forgetWorkManager() {
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { name ->
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    // Firebase finds its components through the discovery service's meta-data of the libraries'
    // manifests, which the merged manifest of this build does not carry.
    private fun registerFirebaseComponents() {
        val metaData = Bundle()
        File("target/aars").listFiles().orEmpty().map { File(it, "AndroidManifest.xml") }.filter { it.isFile }.forEach { manifest ->
            Regex("android:name=\"(com\\.google\\.firebase\\.components:[^\"]+)\"").findAll(manifest.readText())
                .forEach { metaData.putString(it.groupValues[1], "com.google.firebase.components.ComponentRegistrar") }
        }
        val service = ServiceInfo().apply {
            packageName = this@TestTPSApp.packageName
            name = "com.google.firebase.components.ComponentDiscoveryService"
            this.metaData = metaData
        }
        shadowOf(packageManager).addOrUpdateService(service)
    }
}

/** Idles the main looper until condition holds, for at most ten seconds. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        shadowOf(Looper.getMainLooper()).idle()
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

// The preferences DataStore is kept by its delegate in statics, across the tests' apps. An edit
// that an earlier test left waiting on that test's main looper (the token saved from the app's
// main scope) would hold its write lock for good, and every later edit would wait forever.
fun forgetDataStore() {
    val delegate = Class.forName("com.pelnevan.customer.common.di.DataModuleKtKt")
        .getDeclaredField("defaultDataStore\$delegate").apply { isAccessible = true }.get(null)
    delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
}
