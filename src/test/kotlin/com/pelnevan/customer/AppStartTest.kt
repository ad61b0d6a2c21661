package com.pelnevan.customer

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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
import testsupport.idleUntil

/**
 * Starts the app the way its host does: the process creates App (the manifest's application), the
 * launcher opens MainActivity, the system splash stays until the content is composed, then the
 * first screen shows. Here a returning member (jane@shop.test, signed in on an earlier run) opens
 * the app, so the first screen is the welcome-back splash. Its picture is saved as
 * target/app-start.png.
 *
 * Run: mvn -B -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class AppStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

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

        // The welcome-back splash shows the member's reward button once the member is loaded.
        val viewReward = app.getString(com.pelnevan.customer.common.R.string.view_reward)
        idleUntil { compose.onAllNodesWithText(viewReward, ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/app-start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(file.length() > 0)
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

