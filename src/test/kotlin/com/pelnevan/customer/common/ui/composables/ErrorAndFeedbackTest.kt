package com.pelnevan.customer.common.ui.composables

import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.user.UserState
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.entities.error.AppException
import testsupport.idleUntil
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.composables.async.ErrorScreen
import com.pelnevan.customer.common.ui.closeHosts
import com.pelnevan.customer.common.ui.showInHost
import com.pelnevan.customer.common.ui.startForUi
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class ErrorAndFeedbackTest {

    /**
     * Empty rule: it sets no content itself, and the content comes from the activities showInHost
     * launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        app.startForUi()
    }

    /**
     * Closing the hosts keeps an earlier test's composition out of this test's text lookups.
     */
    @After
    fun end() = closeHosts()

    // The full-screen error shows the signed-in customer's loyalty card (from the account
    // the stand-in serves) and its button runs the retry.
    @Test
    fun errorScreenShowsTheCardAndRetries() {
        val users = GlobalContext.get().get<UserRepository>()
        // Signs in through the token repository directly; the refresh below is forced and passed
        // ignoreAuthState = true.
        runBlocking { GlobalContext.get().get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        users.refreshUserState(force = true, ignoreAuthState = true)
        idleUntil { users.getUserStateFlow().value is UserState.Success }
        var retries = 0
        showInHost { ErrorScreen(onRetry = { retries++ }) }

        // Each poll moves the main looper on by 100 ms so the card's loading can finish; the wait
        // fails after 30 seconds.
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.onAllNodesWithTextExists("6330000000033")
        }
        compose.onNodeWithText("TRY AGAIN").performClick()
        assertEquals(1, retries)
        // Ends the session this test opened.
        users.logout()
    }

    // A failed load is shown as a dialog with the message for its kind of error; OK dismisses it
    // and the content stays hidden.
    @Test
    fun failedLoadShowsItsMessageInADialog() {
        var dismissed = 0
        // failure() wraps the exception as a failed UiState, so AsyncUI takes its error path and
        // the content lambda is not shown.
        val failed: UiState<String> = AppException.MixedCart().failure()
        showInHost { AsyncUI(data = failed, onDismissRequest = { dismissed++ }) { Text(it) } }

        // The dialog title is there at once; only the message needs the wait below.
        compose.onNodeWithText("Error").assertExists()
        // The message is laid out as HTML off the main thread.
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.onAllNodesWithTextExists("E-gift cards cannot be bought together with other products.")
        }
        compose.onNodeWithText("OK").performClick()
        // One click must give exactly one call to onDismissRequest.
        assertEquals(1, dismissed)
    }

    /**
     * Returns a Boolean rather than asserting, so it can be polled inside waitUntil; an empty
     * match gives false.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextExists(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()
}
