package com.pelnevan.customer

import android.graphics.Bitmap
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserRepository
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.drawn
import testsupport.idleUntil
import testsupport.standsOut

/**
 * Starts the app the way its host does: the process creates App (the manifest's application), the
 * launcher opens MainActivity, the system splash stays until the content is composed, then the
 * first screen shows. Here a returning member (jane@shop.test, signed in on an earlier run) opens
 * the app, so the first screen is the welcome-back splash. Its picture is saved as
 * target/app-start.png. The member then views the reward and goes on to the main screen.
 *
 * Run: mvn -B -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class AppStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(text: String) =
        compose.onAllNodesWithText(text, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

    /** Lets the screen's own clock (stopped, so the splash waits) run while [condition] is awaited. */
    private fun runClockUntil(condition: () -> Boolean) = idleUntil { compose.mainClock.advanceTimeBy(100); condition() }

    // The returning member's first screen is the welcome-back splash with its "View
    // reward" button, drawn so it can be read (its text stands out from the button); the button
    // opens the VIP rewards, and dismissing them leads on to the main screen.
    @Test
    fun appStartsThroughTheSplashToItsFirstScreen() {
        val app = ApplicationProvider.getApplicationContext<App>()
        awaitServices()
        // The earlier run's sign-in: the member's token is stored before the launcher opens the app.
        runBlocking { GlobalContext.get().get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        val users = GlobalContext.get().get<UserRepository>()
        idleUntil { users.sharedAuthFlow.replayCache.lastOrNull() == true }

        // The splash's own clock stays still, so it does not move on by itself while this runs.
        compose.mainClock.autoAdvance = false
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.contentReady.value }

        // The welcome-back splash shows the member's reward button once the member is loaded (a
        // member loaded after the first frame needs the clock to run for the splash to recompose).
        val viewReward = app.getString(com.pelnevan.customer.common.R.string.view_reward)
        runClockUntil { shows(viewReward) }
        val bitmap = activity.window.decorView.drawn()
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val button = compose.onNodeWithText(viewReward, ignoreCase = true).fetchSemanticsNode().boundsInWindow
        assertTrue("the button's text stands out", bitmap.standsOut(button))

        compose.onNodeWithText(viewReward, ignoreCase = true).performClick()
        val rewards = app.getString(R.string.vip_rewards_my_rewards_title)
        runClockUntil { shows(rewards) }
        compose.onNode(hasClickAction() and hasAnySibling(hasAnyDescendant(hasText(rewards, ignoreCase = true)))).performClick()
        runClockUntil { shows(app.getString(R.string.homeLabel)) && !shows(rewards) }
    }

    companion object {
        /** The host's set-up before it creates App: the server stand-in as the network. */
        @BeforeClass
        @JvmStatic
        fun network() = startHost()

        @AfterClass
        @JvmStatic
        fun leave() = leaveHost()
    }
}

