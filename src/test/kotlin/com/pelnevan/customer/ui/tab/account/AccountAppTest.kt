package com.pelnevan.customer.ui.tab.account

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.R
import com.pelnevan.customer.awaitServices
import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testsupport.StandIn
import testsupport.drawn
import testsupport.idleUntil
import testsupport.standsOut

/**
 * Base of the account tab's tests from the app's start: App and MainActivity on the stand-in, the
 * seed member signed in through the welcome and login screens, then the Account tab's rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
abstract class AccountAppTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    protected val app get() = ApplicationProvider.getApplicationContext<App>()

    protected lateinit var activity: ActivityController<MainActivity>

    @After
    fun stop() {
        // The activity goes with its test, or its screens would stay among the next test's roots.
        if (::activity.isInitialized) activity.pause().stop().destroy()
        stopHost()
    }

    /**
     * Opens the app as a guest who saw the tutorial on an earlier run, and signs in on the welcome
     * screen with the seed member's e-mail and then [password].
     */
    protected fun enterCredentials(password: String) {
        StandIn.reset()
        awaitServices()
        runBlocking { GlobalContext.get().get<UserFeaturesRepository>().needTutorial() }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { activity.get().contentReady.value }
        tap(app.getString(R.string.signInButton))
        type("Email", "jane@shop.test")
        tap(app.getString(R.string.login_submit))
        type("Password", password)
        tap(app.getString(R.string.login_submit))
    }

    /** Signs the seed member in as [enterCredentials] does and waits for the main screen. */
    protected fun signIn() {
        enterCredentials("Secret123!")
        idleUntil { GlobalContext.get().get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
        idleUntil { compose.waitForIdle(); !shown(app.getString(R.string.login_headline)) }
    }

    /** Opens the Account tab's row [row]. */
    protected fun open(row: String) {
        tap(app.getString(R.string.accountLabel))
        val menuRow = hasText(row) and hasClickAction()
        idleUntil { compose.waitForIdle(); compose.onAllNodes(menuRow).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(menuRow).performScrollTo().performClick()
    }

    private fun type(field: String, text: String) {
        val node = hasSetTextAction() and hasText(field)
        idleUntil { compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(node).performTextInput(text)
    }

    /** Waits for an enabled clickable [text] and clicks the last one drawn (the bottom bar's tab, a dialog's button). */
    protected fun tap(text: String) {
        val nodes = compose.onAllNodes(hasText(text, ignoreCase = true) and hasClickAction() and isEnabled())
        idleUntil { compose.waitForIdle(); nodes.fetchSemanticsNodes().isNotEmpty() }
        nodes[nodes.fetchSemanticsNodes().size - 1].performClick()
    }

    protected fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

    /** Waits, letting the stand-in answer, until a node with [text] is shown, and returns it. */
    protected fun await(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        idleUntil { compose.waitForIdle(); shown(text, substring) }
        return compose.onAllNodesWithText(text, substring = substring, ignoreCase = true)[0]
    }

    /** Whether the first text [text] stands out from what is drawn around and behind it (contrast of 4.5 or more). */
    protected fun readable(text: String): Boolean {
        val box = compose.onAllNodesWithText(text, ignoreCase = true, useUnmergedTree = true)[0].fetchSemanticsNode().boundsInWindow
        return activity.get().window.decorView.drawn().standsOut(box)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun network() = startHost()

        @AfterClass
        @JvmStatic
        fun leave() {
            leaveHost()
            StandIn.reset()
        }
    }
}
