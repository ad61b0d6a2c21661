package com.pelnevan.customer.common

import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import androidx.activity.ComponentActivity
import com.gartetra.asw.consumer2.network.model.page.Component
import com.gartetra.asw.consumer2.network.network.CustomRuntimeTypeAdapterFactory
import com.gartetra.common.config.ConfigurationManager.LoadState
import com.pelnevan.customer.common.data.LoyaltyMyAccountViewVipRewardsTileComponent
import com.pelnevan.customer.common.data.ProductSelectorComponent
import com.pelnevan.customer.common.data.RewardTierCarouselComponent
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.entities.variants.EBuildVariants
import com.pelnevan.customer.common.ui.composables.app.AppRepository
import com.gartetra.swogo.SwogoRepository
import com.gartetra.swogo.SwogoUseCase
import com.gartetra.swogo.network.SwogoService
import com.gartetra.swogo.network.api.ApiFactory
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import testsupport.StandIn
import testsupport.idleUntil
import testsupport.forgetWorkManager
import testsupport.registerFirebaseComponents
import testsupport.startFirebase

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

    // What App adds and the common layer asks for: the Swogo use case as App's swogoManager and
    // swogoModule define it (their file, com/pelnevan/customer/swogo, is not in the build yet),
    // and through tpsAppModule the activity a notification opens and the build's AppRepository.
    override fun KoinApplication.configureKoin() {
        properties(mapOf("versionName" to appId, "versionCode" to versionCode))
        modules(module {
            single { SwogoService(this@TestTPSApp, baseUrl = "https://api.swogo.net/SWOGO_ACCOUNT_ID/", apiFactory = ApiFactory()) }
            single { SwogoRepository(api = get()) }
            factory { SwogoUseCase(repository = get()) }
            factory<Class<*>> { ComponentActivity::class.java }
            factory { AppRepository(androidContext(), EBuildVariants.PROD) }
        })
    }

    override fun onCreate() {
        // Android names the app's process after its package when the manifest names none;
        // Robolectric leaves it unset, and WorkManager runs work in-process only in that process.
        applicationInfo.processName = packageName
        StandIn.start()
        stopKoin()
        forgetWorkManager()
        forgetDataStore()
        registerFirebaseComponents()
        startFirebase()
        super.onCreate()
    }

    // Robolectric ends each test's app here; its Koin is stopped so that a later test class that
    // starts Koin of its own (on another app) does not find this one still started.
    override fun onTerminate() {
        appScope.cancel() // as stopHost does: a token this app still receives reaches no later app
        stopKoin()
        super.onTerminate()
    }

    /** Runs the main looper until the configuration has loaded and the session is restored. */
    fun awaitStarted(): TestTPSApp {
        idleUntil { configurationManager.state.value == LoadState.Loaded }
        return this
    }

}

// The "default" preferences DataStore is one instance per process (a top-level delegate), made
// on the files of the first test's app; each test's app gets its own. A shared one hangs later
// tests: the app saves tokens from appScope (Dispatchers.Main), and DataStore runs that update
// on the caller's dispatcher while it holds its write lock; when a test ends with the update
// posted but not yet run, Robolectric clears the main looper, the update never runs, and every
// later edit of that DataStore waits for ever.
fun forgetDataStore() {
    val delegate = Class.forName("com.pelnevan.customer.common.di.DataModuleKtKt")
        .getDeclaredField("defaultDataStore\$delegate").apply { isAccessible = true }.get(null)
    delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
}

/** Signs an account of the stand-in in through the app's TokenRepository; waits until the app sees it. */
fun signIn(email: String = "jane@shop.test") {
    val koin = GlobalContext.get()
    check(runBlocking { koin.get<TokenRepository>().login(email, "Secret123!") }.isSuccessful)
    idleUntil { runBlocking { koin.get<UserRepository>().sharedAuthFlow.first() } }
}

/**
 * Waits until the cart repository shows the signed-in member's cart on the stand-in: it loads (and
 * makes) that cart as the sign-in is seen, and a cart a test made meanwhile would be a second one.
 */
fun awaitMemberCart() {
    val carts = GlobalContext.get().get<CartRepository>()
    idleUntil {
        val code = carts.cartState.value.valueOrNull()?.code
        StandIn.store.carts.any { it.code == code && !it.anonymous }
    }
}
