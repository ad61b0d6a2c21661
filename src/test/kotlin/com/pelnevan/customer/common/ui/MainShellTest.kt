package com.pelnevan.customer.common.ui

import android.content.ComponentName
import android.content.Intent
import androidx.compose.material3.Text
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import com.pelnevan.customer.common.BaseMainActivity
import com.pelnevan.customer.common.TestTPSApp
import testsupport.idleUntil
import com.pelnevan.customer.common.ui.composables.ContactUs
import com.pelnevan.customer.common.utils.hideBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandIn

/** The app's main activity as MainActivity builds it on BaseMainActivity: a start screen and a sheet. */
class ShellTestActivity : BaseMainActivity() {
    lateinit var navController: NavController

    @OptIn(ExperimentalMaterialNavigationApi::class)
    override fun createNavGraph(navController: NavController, startFresh: Boolean): NavGraph {
        this.navController = navController
        return navController.createGraph(startDestination = "start") {
            composable("start") {
                ContactUs(title = "Contact us", subtitle = "We are here to help")
            }
            bottomSheet("sheet") {
                Text("Choose a country")
            }
        }
    }

    override fun getLocalProviders(): Array<ProvidedValue<*>> = emptyArray()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class MainShellTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        app.startForUi()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ShellTestActivity::class.java))
    }

    @After
    fun end() = closeHosts()

    private fun launch(): ActivityScenario<ShellTestActivity> {
        val scenario = ActivityScenario.launch(ShellTestActivity::class.java).closedAfterTest()
        scenario.onActivity { activity -> idleUntil { activity.contentReady.value } }
        return scenario
    }

    // Once the app's services are ready and the session is set up, the splash gives way to
    // the themed navigation host and its start screen.
    @Test
    fun theStartScreenShowsOnceTheAppIsReady() {
        launch()
        compose.onNodeWithText("Contact us").assertExists()
        // The activity asks for the remote configurations as it starts, beside the content.
        idleUntil { StandIn.requests.any { it.endsWith("/configurations/group") } }
    }

    // A composable's command reaches the activity, which opens the mail app and the dialer.
    @Test
    fun contactButtonsOpenMailAndDialer() {
        val scenario = launch()
        compose.onNodeWithText("Mail").performClick()
        compose.onNodeWithText("Call").performClick()
        scenario.onActivity { activity ->
            // The most recent start comes first.
            val call = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, call.action)
            assertEquals("tel:0800 000 000", call.dataString)
            val mail = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_SENDTO, mail.action)
            assertEquals("mailto:help@shop.test", mail.dataString)
        }
    }

    // HideBottomSheet reaches the sheet state through the holder navigator the activity
    // registers; the hidden sheet leaves the back stack.
    @Test
    fun hideBottomSheetClosesTheOpenSheet() {
        val scenario = launch()
        scenario.onActivity { it.navController.navigate("sheet") }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Choose a country").fetchSemanticsNodes().isNotEmpty() }

        scenario.onActivity { it.navController.hideBottomSheet() }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Choose a country").fetchSemanticsNodes().isEmpty() }
        scenario.onActivity { assertEquals("start", it.navController.currentDestination?.route) }
    }
}
