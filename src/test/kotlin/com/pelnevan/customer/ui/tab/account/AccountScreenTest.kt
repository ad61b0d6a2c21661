/*
 * Base for account screen tests that compose a route graph directly instead of launching
 * MainActivity. A rule chain makes a ComponentActivity resolvable before the compose rule starts
 * it. Each test signs in through AccountTestApp.signedIn, and screens() hosts the subclass's graph
 * in a NavHost. Host supplies the composition locals those screens read, with ConfigRepository
 * taken from Koin and activity commands appended to commands for assertions.
 */
package com.pelnevan.customer.ui.tab.account

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import testsupport.idleUntil
import com.pelnevan.customer.common.ui.ActivityListener
import com.pelnevan.customer.common.ui.ActivityListenerRegistry
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.composables.LocalConfigRepository
import com.pelnevan.customer.common.ui.composables.LocalImageBaseUrl
import com.pelnevan.customer.common.ui.composables.LocalWebBaseUrl
import org.junit.Before
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandIn

/**
 * Base of the account tab's screen tests: the app signed in on the stand-in, and an account
 * screen's route function composed in a NavHost as the account graph registers it, with its
 * ViewModel from the app's Koin.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class, qualifiers = "w411dp-h914dp-xxhdpi")
abstract class AccountScreenTest {

    protected val compose: ComposeContentTestRule = createComposeRule()

    /**
     * The outer statement registers ComponentActivity with the shadow package manager before
     * compose runs. createComposeRule launches that activity, and Robolectric resolves only
     * declared activities; addActivityIfNotPresent leaves an existing entry untouched.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = RuntimeEnvironment.getApplication()
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(compose)

    protected val app: AccountTestApp get() = ApplicationProvider.getApplicationContext()

    protected lateinit var navController: NavHostController

    @Before
    fun signIn() {
        StandIn.reset()
        app.signedIn()
    }

    /** Composes the routes [graph] registers, starting at [start]. */
    protected fun screens(start: String, graph: NavGraphBuilder.() -> Unit) {
        // setContent may be called only once per test, so each test composes one graph.
        compose.setContent { Host(start, graph) }
    }

    /** What the screens asked the activity to do (open a tab, a preference centre). */
    protected val commands = mutableListOf<ActivityListener>()

    // MainActivity provides these locals; here the commands are recorded.
    @Composable
    private fun Host(start: String, graph: NavGraphBuilder.() -> Unit) {
        // navController is assigned during composition, so reading it before screens() has
        // composed throws for the uninitialised lateinit.
        navController = rememberNavController()
        val config = remember { GlobalContext.get().get<ConfigRepository>() }
        // Both URLs read as empty strings until their config flows emit, so the first frames get
        // empty locals.
        val imageBaseUrl by remember { config.createConfigFlow(AppConfigKey.ImageBaseUrl) }.collectAsState("")
        val webBaseUrl by remember { config.createConfigFlow(AppConfigKey.WebBaseUrl) }.collectAsState("")
        // Each ActivityListener the screens send through LocalActivityCommandReceiver is appended
        // to commands in the order it was sent.
        CompositionLocalProvider(
            LocalConfigRepository provides config,
            LocalImageBaseUrl provides imageBaseUrl,
            LocalWebBaseUrl provides webBaseUrl,
            LocalActivityCommandReceiver provides ActivityListenerRegistry { commands += it },
        ) {
            NavHost(navController, startDestination = start, builder = graph)
        }
    }

    /** Waits, letting the stand-in answer, until a node with [text] is shown, and returns it. */
    protected fun await(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        // waitForIdle runs inside the condition, so pending composition settles before each look
        // at the tree.
        idleUntil {
            compose.waitForIdle()
            compose.onAllNodesWithText(text, substring = substring, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()
        }
        // Several matches are allowed; the first in tree order is returned.
        return compose.onAllNodesWithText(text, substring = substring, ignoreCase = true)[0]
    }

    protected fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * onNodeWithText expects exactly one match, so actions on the result fail when there are none
     * or several, unlike await.
     */
    protected fun node(text: String): SemanticsNodeInteraction = compose.onNodeWithText(text, ignoreCase = true)
}
