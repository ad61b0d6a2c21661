package com.pelnevan.customer.ui.tab.account

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.gartetra.asw.consumer2.network.model.page.Component
import com.gartetra.asw.consumer2.network.network.CustomRuntimeTypeAdapterFactory
import com.gartetra.common.config.ConfigurationManager.LoadState
import com.pelnevan.customer.common.BaseTPSApp
import com.pelnevan.customer.common.data.LoyaltyMyAccountViewVipRewardsTileComponent
import com.pelnevan.customer.common.data.ProductSelectorComponent
import com.pelnevan.customer.common.data.RewardTierCarouselComponent
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.user.UserState
import testsupport.idleUntil
import com.pelnevan.customer.di.appViewModelsModule
import com.pelnevan.customer.di.tpsAppModule
import com.pelnevan.customer.ui.tab.account.favoritebrand.FavoriteBrandCarouselComponent
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertTrue
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import com.pelnevan.customer.common.forgetDataStore
import org.koin.core.context.stopKoin
import testsupport.StandIn
import testsupport.forgetWorkManager
import testsupport.registerFirebaseComponents
import testsupport.startFirebase

/**
 * The app as App builds it (App is final): the same overrides and the App modules the account tab
 * reads (its ViewModels and the app module), on the stand-in server.
 */
class AccountTestApp : BaseTPSApp() {
    override val isSandbox = false

    // As TestTPSApp does: a token this app still receives after its test reaches no later app.
    override fun onTerminate() {
        appScope.cancel()
        super.onTerminate()
    }
    override val appId = "4.4.5"
    override val versionCode = 110166
    override val logLevel = HttpLoggingInterceptor.Level.NONE
    override val isFirebaseEnabled = true
    override val componentSubtypes: List<CustomRuntimeTypeAdapterFactory<out Component>> = listOf(
        CustomRuntimeTypeAdapterFactory.of(Component::class.java, "typeCode", true)
            .registerSubtype(ProductSelectorComponent::class.java, "ProductSelectorComponent")
            .registerSubtype(FavoriteBrandCarouselComponent::class.java, "FavoriteBrandCarouselComponent")
            .registerSubtype(LoyaltyMyAccountViewVipRewardsTileComponent::class.java, "MyAccountVipRewardsTileComponent")
            .registerSubtype(RewardTierCarouselComponent::class.java, "RewardTierCarouselComponent")
    )

    override fun KoinApplication.configureKoin() {
        properties(mapOf("versionName" to appId, "versionCode" to versionCode))
        modules(appViewModelsModule, tpsAppModule)
    }

    override fun onCreate() {
        StandIn.start()
        stopKoin()
        forgetWorkManager()
        forgetDataStore()
        // The sessions component binds a service Robolectric does not run and fails the screen
        // tests from its own thread. Firebase is started for this app as TestTPSApp does (the
        // refer-a-friend dashboard asks it for the installation id).
        registerFirebaseComponents { "firebase.sessions" in it }
        startFirebase()
        super.onCreate()
    }

    /**
     * Waits for the configuration, empties the preferences store (its one instance outlives the
     * tests' apps) and signs in the seed user on the stand-in, whose details are then loaded as the
     * sign-in screen does.
     */
    fun signedIn(email: String = "jane@shop.test"): AccountTestApp {
        idleUntil { configurationManager.state.value == LoadState.Loaded }
        runBlocking { GlobalContext.get().get<DataStore<Preferences>>().edit { it.clear() } }
        assertTrue(runBlocking { GlobalContext.get().get<TokenRepository>().login(email, "Secret123!") }.isSuccessful)
        val users = GlobalContext.get().get<UserRepository>()
        idleUntil { runBlocking { users.sharedAuthFlow.first() } }
        users.refreshUserState(force = true, ignoreAuthState = true)
        idleUntil { users.getUserStateFlow().value is UserState.Success && user != null }
        return this
    }

}
