/*
 * Checks the scan-to-product flow and the in-shop feed against StandIn. One StorePlusUiDelegate is
 * handed to both the use case and the view model, so the screen state the use case writes is what
 * the tests read. A NavHostController whose stack is home then scan plays the host's navigation,
 * and openProductFromBarcode either moves it to the product route or leaves it where it is. The
 * view model starts collecting its use case in setUp, before any barcode is opened. The feed test
 * calls fetchArticleResponse directly with the address from configuration.
 */
package com.gartetra.storeplus

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.socialwall.SocialWallTestApp
import testsupport.idleUntil
import com.gartetra.storeplus.network.fetchArticleResponse
import com.gartetra.storeplus.ui.ApplicationInitializationUseCase
import com.gartetra.storeplus.ui.StorePlusUiDelegate
import com.gartetra.storeplus.ui.StorePlusUseCase
import com.gartetra.storeplus.ui.StorePlusViewModel
import com.gartetra.storeplus.ui.openProductFromBarcode
import com.gartetra.storeplus.ui.screen.pip.PipScreen
import com.gartetra.storeplus.ui.screenstate.ScreenState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = SocialWallTestApp::class)
class StorePlusScanAndFeedTest {

    private val app: SocialWallTestApp = ApplicationProvider.getApplicationContext()
    /**
     * One instance is passed to both the use case and the view model, and the tests' idleUntil
     * conditions read its state.
     */
    private val screen = StorePlusUiDelegate()
    /**
     * Lazy, so its controllers are taken from apiManager only on first use in setUp, after
     * awaitConfiguration has returned.
     */
    private val viewModel by lazy {
        StorePlusViewModel(StorePlusUseCase(app.apiManager.productController, screen), ApplicationInitializationUseCase(app), screen)
    }

    /** The host's navigation: the scan screen, and the product page under PipScreen.ROUTE. */
    private val nav by lazy {
        NavHostController(app).apply {
            // composable destinations need the ComposeNavigator registered. The ViewModelStore
            // must be set before the graph, because NavController rejects a store change after
            // setGraph.
            navigatorProvider.addNavigator(ComposeNavigator())
            setViewModelStore(ViewModelStore())
            graph = createGraph(startDestination = "home") {
                composable("home") {}
                composable("scan") {}
                composable(PipScreen.ROUTE) {}
            }
            // Leaves the stack as home then scan, the state a user is in when a barcode is read.
            navigate("scan")
        }
    }

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
        app.awaitConfiguration()
        // Called once per test, after configuration and before any barcode is opened.
        viewModel.collectStorePlusUseCase()
    }

    // SP1: a scanned code that the catalogue finds leaves the scanner for the product page.
    @Test
    fun aFoundBarcodeOpensTheProductPage() = runBlocking {
        openProductFromBarcode(viewModel, "P300", nav)
        // Success is the signal that the lookup finished, and the navigation checks run only after
        // it.
        idleUntil { screen.state.value.status == ScreenState.Status.Success }

        assertEquals(PipScreen.ROUTE, nav.currentDestination?.route)
        // Only home and the product route remain: the scan entry has been replaced rather than
        // kept under the product page.
        assertEquals(listOf("home", PipScreen.ROUTE), nav.currentBackStack.value.mapNotNull { it.destination.route })
        // The found product travels to the product page through the new entry's savedStateHandle
        // under PipScreen.PRODUCT. Both !! fail the test if the entry or the value is missing.
        val product = nav.currentBackStackEntry!!.savedStateHandle.get<Product>(PipScreen.PRODUCT)!!
        assertEquals("Coralie Velvet Lipstick", product.name)
        assertTrue(viewModel.uiState.value.showProduct)
    }

    @Test
    fun anUnknownBarcodeStaysOnTheScannerAndSaysSo() = runBlocking {
        openProductFromBarcode(viewModel, "0000000000000", nav)
        // NotFound is awaited instead of Success. The route then stays at scan and the screen
        // state stays enabled.
        idleUntil { screen.state.value.status == ScreenState.Status.NotFound }

        assertEquals("scan", nav.currentDestination?.route)
        assertFalse(viewModel.uiState.value.showProduct)
        assertTrue(screen.state.value.enabled)
    }

    // SP2: the in-shop feed at the configured feed address: the articles live now, newest first.
    @Test
    fun theFeedGivesTheLiveArticles() = runBlocking {
        // The address comes from the configuration string StorePlusFeedUrl. The two !! make a
        // missing key or a null response fail the test.
        val articles = fetchArticleResponse(app.getConfigString("StorePlusFeedUrl")!!)!!.articles

        assertEquals(listOf("New in: Aurel", "Skin consultations"), articles.map { it.title })
        // Tags are checked on the last article only, in the order the response gives them.
        assertEquals(listOf("Skincare", "Services"), articles.last().tags!!.map { it.name })
        // An empty address yields null instead of throwing.
        assertEquals(null, fetchArticleResponse(""))
    }
}
