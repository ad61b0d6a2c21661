package com.pelnevan.customer.ui.tab.products

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import coil.Coil
import com.gartetra.asw.consumer2.app.ConsumerApp
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.BaseTPSApp
import com.pelnevan.customer.common.data.ConfigRepository
import kotlinx.coroutines.cancel
import com.gartetra.common.config.ConfigurationManager.LoadState
import com.pelnevan.customer.App
import com.pelnevan.customer.awaitServices
import com.pelnevan.customer.common.forgetDataStore
import com.pelnevan.customer.common.theme.AppTheme
import com.pelnevan.customer.common.ui.ActivityListener
import com.pelnevan.customer.common.ui.ActivityListenerRegistry
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.composables.LocalImageBaseUrl
import com.pelnevan.customer.common.ui.composables.LocalWebBaseUrl
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.ProductsDestination
import com.pelnevan.customer.ui.navigation.addProductsGraph
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.StandIn
import testsupport.idleUntil
import testsupport.forgetWorkManager
import testsupport.forgetProcessLifecycle

/**
 * The host's part around the app in these tests: the server stand-in is the network, and Koin and
 * WorkManager, whose instances sit in statics that outlive a test's App, are let go before the next
 * App starts, as a new process would have them.
 */
object ProductsTestHost {
    fun start() {
        StandIn.start()
        stop()
    }

    fun stop() {
        // The activity a test opened goes too, or its screens would stay among the next test's roots.
        opened?.pause()?.stop()?.destroy()
        opened = null
        // As stopHost does: a token the ended app still receives reaches no later app's Koin.
        (ConsumerApp.instanceOrNull as? BaseTPSApp)?.appScope?.cancel()
        stopKoin()
        forgetDataStore()
        forgetWorkManager()
        // The image loader the tab's images fall back to is Coil's process-wide one: a new one,
        // with an empty memory cache, loads the next test's images from the network again.
        Coil.reset()
        forgetProcessLifecycle()
    }

    /**
     * Runs the main looper until App has loaded its configuration. The Firebase session service the
     * app's libraries bind to is created and bound first, as the system would (Robolectric binds
     * nothing by itself).
     */
    fun awaitStarted(app: App) {
        idleUntil { app.configurationManager.state.value == LoadState.Loaded }
        awaitServices()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>
        val intent = Intent(app, type)
        val binder = Robolectric.buildService(type, intent).create().get().onBind(intent)
        val component = ComponentName(app, type)
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
        // A connection made while App started, before the service was there, gets it now.
        shadowOf(app).boundServiceConnections
            .filter { it.javaClass.name.startsWith("com.google.firebase.sessions") }
            .forEach { it.onServiceConnected(component, binder) }
    }

    /** Opens an activity showing the products tab, as the launcher would once the app has started. */
    fun open(content: @Composable () -> Unit = { ProductsTab() }): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().also { opened = it }.get()
            .also { it.setContent { content() } }

    private var opened: ActivityController<ComponentActivity>? = null

    /** The activity commands (share, open link) the screens ask for. */
    val commands = mutableListOf<ActivityListener>()
}

/**
 * What every products test class shares: its compose rule, the host started once per class on the
 * stand-in's fresh data, and the host stopped after each test.
 */
abstract class ProductsHostTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() = ProductsTestHost.stop()

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() {
            ProductsTestHost.start()
            StandIn.reset()
        }
    }
}

/**
 * The image and web base URLs of the configuration's environment, as the main activity provides
 * them above its screens and sheets.
 */
@Composable
fun configBaseUrls(): Array<ProvidedValue<String>> {
    val config = remember { GlobalContext.get().get<ConfigRepository>() }
    val imageBaseUrl by remember { config.createConfigFlow(AppConfigKey.ImageBaseUrl) }.collectAsState("")
    val webBaseUrl by remember { config.createConfigFlow(AppConfigKey.WebBaseUrl) }.collectAsState("")
    return arrayOf(LocalImageBaseUrl provides imageBaseUrl, LocalWebBaseUrl provides webBaseUrl)
}

/**
 * The products tab as the bottom bar hosts it: its graph on a navigation host, under the theme and
 * the values the main activity provides.
 */
@Composable
fun ProductsTab(navController: NavHostController = rememberNavController(), rootScreens: NavGraphBuilder.() -> Unit = {}) {
    AppTheme {
        CompositionLocalProvider(
            *configBaseUrls(),
            LocalActivityCommandReceiver provides ActivityListenerRegistry { ProductsTestHost.commands += it },
        ) {
            NavHost(navController = navController, startDestination = ProductsDestination.routeDefinition()) {
                addProductsGraph(navController = navController, rootNavController = navController)
                rootScreens()
            }
        }
    }
}

/** Waits until a node with this text is shown, then returns the first one. */
fun ComposeTestRule.awaitText(text: String, substring: Boolean = false, ignoreCase: Boolean = false): SemanticsNodeInteraction {
    try {
        waitUntil(30_000) {
            onAllNodesWithText(text, substring = substring, ignoreCase = ignoreCase).fetchSemanticsNodes().isNotEmpty()
        }
    } catch (e: Throwable) {
        println("DEBUG tree:\n" + onRoot(useUnmergedTree = true).printToString())
        println("DEBUG requests:\n" + StandIn.requests.joinToString("\n"))
        throw e
    }
    return onAllNodesWithText(text, substring = substring, ignoreCase = ignoreCase).onFirst()
}

/** Searches from the shop tabs' search field for this text. */
fun ComposeTestRule.search(text: String) {
    waitUntil(30_000) { onAllNodes(hasContentDescription("Filled.Search", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(hasContentDescription("Filled.Search", substring = true))[0].performClick()
    waitUntil(30_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(hasSetTextAction())[0].performTextInput(text)
    waitUntil(30_000) { onAllNodes(hasSetTextAction() and hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(hasSetTextAction())[0].performImeAction()
}

/** Searches for Aurel and opens the product page of its 30 ml size. */
fun ComposeTestRule.openAurel() {
    search("aurel")
    awaitText("Aurel Eau de Parfum").performClick()
    awaitText("Product code: P100-30")
}
