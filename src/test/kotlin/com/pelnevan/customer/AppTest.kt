package com.pelnevan.customer

import androidx.test.core.app.ApplicationProvider
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import com.gartetra.powerreviews.PowerReviews
import com.pelnevan.customer.common.data.OneTrustManager
import com.pelnevan.customer.common.ui.composables.createCoilImageLoader
import com.pelnevan.customer.fragrancefinder.FragranceRepository
import com.pelnevan.customer.reception.ui.login.ForgottenPasswordViewModel
import com.pelnevan.customer.reception.ui.login.LoginViewModel
import com.pelnevan.customer.reception.ui.registration.data.RegistrationViewModel
import com.pelnevan.customer.reception.ui.shared.data.GuestOperationViewModel
import com.pelnevan.customer.reception.ui.tutorial.data.TutorialViewModel
import com.pelnevan.customer.reception.ui.welcome.SupportViewModel
import com.pelnevan.customer.reception.ui.welcome.data.WelcomeViewModel
import com.pelnevan.customer.push.NeolaneManager
import com.pelnevan.customer.swogo.module.baseUrl
import com.pelnevan.customer.swogo.module.swogoBaseUrl
import com.pelnevan.customer.ui.main.data.MainViewModel
import com.pelnevan.customer.ui.splash.data.UserLoggedSplashViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import testsupport.StandIn
import testsupport.idleUntil
import com.gartetra.asw.consumer2.app.ConsumerApp
import com.gartetra.common.config.ConfigurationManager.LoadState

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @After
    fun stop() = stopHost()

    // App starts Koin with the common layer and its own modules: the version properties,
    // the activity notifications open, the start and sign-in screens' ViewModels (each built with
    // the parameters its screen passes), push, the reviews library configured; the Swogo base URL
    // is reachable only under its name, so no other String lookup receives it.
    @Test
    fun startLoadsTheAppModules() {
        awaitServices()
        val koin = GlobalContext.get()
        assertEquals("4.4.5", koin.getProperty<String>("versionName"))
        assertEquals(110166, koin.getProperty<Int>("versionCode"))
        assertSame(MainActivity::class.java, koin.get<Class<*>>())
        koin.get<AppLifecycle>()
        koin.get<NeolaneManager>()
        koin.get<MainViewModel>()
        koin.get<UserLoggedSplashViewModel>()
        koin.get<WelcomeViewModel>()
        assertSame(koin.get<GuestOperationViewModel>(), koin.get<GuestOperationViewModel>())
        assertTrue(koin.get<TutorialViewModel> { parametersOf(false, true) }.state.value.guestLoginConfirmation)
        assertEquals("jane@shop.test", koin.get<LoginViewModel> { parametersOf("jane@shop.test") }.state.value.email)
        koin.get<RegistrationViewModel>()
        koin.get<ForgottenPasswordViewModel>()
        koin.get<SupportViewModel>()
        assertTrue(PowerReviews.initializedState.value)
        assertEquals(baseUrl, koin.get<String>(swogoBaseUrl))
        assertNull(koin.getOrNull<String>())
    }

    // The app's Fragrance Finder repository takes its hosts and client key from the
    // configuration and its client from the app's resources, and reaches the finder with a token.
    @Test
    fun fragranceFinderRepositoryReachesTheFinder() {
        awaitServices()
        // The finder's hosts are in the configuration the app loads at start (services can be ready before it).
        idleUntil { ConsumerApp.instance.configurationManager.state.value == LoadState.Loaded }
        val detail = runBlocking { GlobalContext.get().get<FragranceRepository>().getMerchantFragrance("P100") }
        assertEquals("Floral", detail.body?.family)
    }

    // A picture loads through the image loader MainActivity gives every screen (Coil
    // with the app's user agent) from the image host of the configuration.
    @Test
    fun picturesLoadThroughTheAppsImageLoader() {
        awaitServices()
        val app = ApplicationProvider.getApplicationContext<App>()
        var result: ImageResult? = null
        app.createCoilImageLoader(app.getUserAgent()).enqueue(
            ImageRequest.Builder(app).data("http://media.shop.test/medias/home-banner.jpg")
                .listener(onSuccess = { _, it -> result = it }, onError = { _, it -> result = it }).build()
        )
        idleUntil { result != null }
        assertTrue((result as? ErrorResult)?.throwable.toString(), result is SuccessResult)
        assertTrue("GET media.shop.test/medias/home-banner.jpg" in StandIn.requests)
    }

    // The app's Timber calls reach logcat (a tree is planted at start), here the
    // consent manager's report of the SDK switches under its tag.
    @Test
    fun logCallsReachLogcat() {
        awaitServices()
        GlobalContext.get().get<OneTrustManager>().updateSdksPermissions()
        idleUntil { ShadowLog.getLogsForTag("ONETRUST").any { it.msg.startsWith("firebasePerfEnabled: ") } }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()

        @AfterClass
        @JvmStatic
        fun leave() = leaveHost()
    }
}
