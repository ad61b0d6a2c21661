package com.pelnevan.customer.ui.tab.home.data

import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import com.gartetra.aswgandalf.model.GandalfProductCarouselComponent
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.data.CustomerDataSource
import com.pelnevan.customer.common.data.PlayServicesLocation
import com.pelnevan.customer.common.data.product.ProductRepository
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.deeplink.DeepLink
import com.pelnevan.customer.common.entities.deeplink.UniversalLinkManagerConfiguration
import testsupport.idleUntil
import com.pelnevan.customer.di.HomeViewModelDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandIn
import unnamed.gandalfModule

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class HomeViewModelTest {

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        StandIn.reset()
        app.awaitStarted()
        // The home ViewModel as di/HomeViewModels.kt registers it, beside the app's CMS module.
        loadKoinModules(listOf(gandalfModule, module { factory { HomeViewModelDefinition.createHomeViewModel(this, it) } }))
    }

    // The test's own collectors, ended with the test.
    private val collectors = CoroutineScope(Dispatchers.Main.immediate)

    @After
    fun stop() {
        collectors.cancel()
    }

    private fun homeViewModel(): HomeViewModel = GlobalContext.get().get()

    private val homeCalls get() = StandIn.requests.count { it.endsWith("/cms/pages/home") }

    private fun HomeViewModel.components() = state.value.gandalfComponents.dataValue().orEmpty()

    // The CMS page's components reach the state in order, beside the locale's country code (which
    // the carousel's price lines follow); a refresh asks the server again.
    @Test
    fun homePageShowsItsComponentsAndRefreshFetchesAgain() {
        val viewModel = homeViewModel()
        idleUntil { viewModel.state.value.gandalfComponents.isSuccess }
        assertEquals("GB", viewModel.state.value.countryCode)
        assertEquals(listOf("home-banner", "home-bestsellers", "home-stores"), viewModel.components().map { it.uid }.take(3))
        val carousel = viewModel.components().filterIsInstance<GandalfProductCarouselComponent>().single()
        assertEquals(listOf("P100", "P300", "P500"), carousel.gandalfProducts?.map { it.code })

        val calls = homeCalls
        viewModel.dispatch(HomeAction.Refresh)
        idleUntil { homeCalls == calls + 1 && !viewModel.state.value.isRefreshing }
        assertTrue(viewModel.state.value.gandalfComponents.isSuccess)
    }

    // A page that cannot be fetched and has no cache is a whole-screen error whose retry loads it.
    @Test
    fun aPageThatCannotBeFetchedIsAScreenErrorWhoseRetryLoadsIt() {
        val page = StandIn.store.seed.getAsJsonObject("pages").remove("home")
        val viewModel = homeViewModel()
        idleUntil { viewModel.state.value.gandalfComponents.isFailure }
        val error = (viewModel.state.value.gandalfComponents as UiState.Error).error

        StandIn.store.seed.getAsJsonObject("pages").add("home", page)
        error.onPress!!.invoke()
        idleUntil { viewModel.state.value.gandalfComponents.isSuccess }
        assertEquals(listOf("home-banner", "home-bestsellers", "home-stores"), viewModel.components().map { it.uid }.take(3))
    }

    private fun HomeViewModel.carouselProduct(code: String) = components().filterIsInstance<GandalfProductCarouselComponent>()
        .single().gandalfProducts!!.single { it.code == code }

    private fun HomeViewModel.collectEvents(): MutableList<HomeEvent> = mutableListOf<HomeEvent>().also { events ->
        collectors.launch { this@collectEvents.events.collect { events += it } }
    }

    // A CMS link the app knows (a category) goes out as an in-app deep link with its
    // parameters; any other link is handed to the screen to open in a browser tab.
    @Test
    fun openACmsLinkInAppOrInTheBrowser() {
        val viewModel = homeViewModel()
        idleUntil { viewModel.state.value.gandalfComponents.isSuccess }
        val banner = viewModel.components().first()
        val deepLinks = mutableListOf<DeepLink>()
        collectors.launch { GlobalContext.get().get<DeepLinkRepository>().events.collect { deepLinks += it } }
        val events = viewModel.collectEvents()

        viewModel.dispatch(HomeAction.OpenDeepLink(LinkInteraction(banner, null, 0, "Spring", "http://www.shop.test/c/fragrance")))
        idleUntil { deepLinks.isNotEmpty() }
        assertEquals(UniversalLinkManagerConfiguration.UrlType.CATEGORY, deepLinks.single().urlType)
        assertEquals("fragrance", deepLinks.single().params?.get("categoryCode"))

        viewModel.dispatch(HomeAction.OpenDeepLink(LinkInteraction(banner, null, 0, "Story", "http://blog.shop.test/story")))
        idleUntil { HomeEvent.OpenExternalLink("http://blog.shop.test/story") in events }
        assertEquals(1, deepLinks.size)
    }

    // A guest is sent to the welcome page; a signed-in user's wishlist gains the product.
    @Test
    fun wishlistFromTheHomeCarousel() {
        val viewModel = homeViewModel()
        idleUntil { viewModel.state.value.gandalfComponents.isSuccess }
        val events = viewModel.collectEvents()
        val product = viewModel.carouselProduct("P500")

        viewModel.dispatch(HomeAction.ToggleWishlist(product, true))
        idleUntil { HomeEvent.OpenWelcomePage in events }

        signIn()
        viewModel.dispatch(HomeAction.ToggleWishlist(product, true))
        idleUntil { "P500" in viewModel.state.value.productIdsWishlist }
        assertTrue(viewModel.state.value.addToWishlistIdsInProgress.isEmpty())
    }

    // The personal tiles follow the sign-in: logged-in flag, loyalty card and VIP points.
    @Test
    fun personalTilesFollowTheSignIn() {
        val viewModel = homeViewModel()
        idleUntil { viewModel.state.value.gandalfComponents.isSuccess }
        assertEquals(false, viewModel.state.value.isUserLoggedIn)

        signIn()
        idleUntil { viewModel.state.value.isUserLoggedIn && viewModel.state.value.hasLoyaltyCard == true }
        idleUntil { viewModel.state.value.userVipRewardsState.userPointsBalance > 0 }
    }

    // An Insider component of the page gets the products its campaign recommends.
    @Test
    fun insiderCampaignShowsItsRecommendedProducts() {
        // Consent as the app's start gives it (an earlier test in this JVM may have left it off).
        GlobalContext.get().get<ProductRepository>().setTrackingEnabled(true)

        val viewModel = homeViewModel()
        idleUntil { viewModel.state.value.gandalfComponents.isSuccess }
        assertEquals(listOf("P400", "P300", "P600"), viewModel.state.value.insiderProducts[7]?.map { it.code })
    }

    // With the permission given but location off and no position known, no store is looked
    // up and the screen is handed the settings resolution to offer.
    @Test
    fun locationOffOffersTheSettings() {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        loadKoinModules(module { single<CustomerDataSource> { PlayServicesLocation(app).provider() } })
        val viewModel = homeViewModel()
        viewModel.dispatch(HomeAction.NotifyHasLocationPermission(hasLocationPermission = true))
        idleUntil { viewModel.state.value.locationState.intent != null }
        assertFalse(viewModel.state.value.locationState.isLocationEnabled)
        assertFalse(StandIn.requests.any { it.endsWith("/stores") })
    }

    // As the login screen does: sign in, then load the user.
    private fun signIn() {
        val tokens: TokenRepository = GlobalContext.get().get()
        val users: UserRepository = GlobalContext.get().get()
        assertTrue(runBlocking { tokens.login("jane@shop.test", "Secret123!") }.isSuccessful)
        users.refreshUserState(force = true, ignoreAuthState = true)
        idleUntil { runBlocking { users.sharedAuthFlow.first() } }
    }
}
