/*
 * Runs the address search inside a NavHost whose start destination "form" shows a "Find address"
 * button until its own back stack entry's saved state holds a "PARAM_ADDRESS" map, and then shows
 * that map's first line and postcode. The search destination comes from addressSearchScreen. It
 * gets the entry below it and a way to pop itself, so a chosen address can be written back to the
 * form. start() runs startForUi, then adds the view model definition, then shows the content, so
 * the screen can resolve its view model.
 */
package com.pelnevan.customer.common.ui.forms

import android.os.Looper
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.ui.closeHosts
import com.pelnevan.customer.common.ui.showInHost
import com.pelnevan.customer.common.ui.startForUi
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class, qualifiers = "w411dp-h914dp")
class AddressSearchTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        app.startForUi()
        // As the app's reception module defines it.
        loadKoinModules(module { viewModel { AddressSearchViewModel(get()) } })
        showInHost {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "form") {
                // The map is read from this entry's saved state on each recomposition; a null
                // result means no address has come back yet, so the button is shown.
                composable("form") { entry ->
                    val address = entry.savedStateHandle.get<Map<*, *>>("PARAM_ADDRESS")
                    if (address == null) {
                        Button(onClick = { AddressSearchDestination.navigate(navController) }) { Text("Find address") }
                    } else {
                        // Only addressLine1 and postalCode are printed; a key the map lacks would
                        // print as "null" through the string template.
                        Text("Chosen: ${address["addressLine1"]}, ${address["postalCode"]}")
                    }
                }
                // When the search was opened from the form, the previous entry is the form's,
                // which is where the chosen address must land; backNavigation then pops the search
                // off to show it.
                addressSearchScreen(
                    previousBackStackEntryProvider = { navController.previousBackStackEntry },
                    backNavigation = { navController.popBackStack() },
                )
            }
        }
    }

    @After
    fun end() = closeHosts()

    /**
     * Each poll advances the paused main looper by 100 ms so posted and delayed work runs, then
     * looks for a node with that text; waitUntil fails after 30 000 ms.
     */
    private fun waitFor(text: String) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    // The address search opens on its route, finds the stand-in's addresses for the typed
    // query, and hands the chosen one's details back to the form it came from.
    @Test
    fun chosenAddressGoesBackToTheForm() {
        compose.onNodeWithText("Find address").performClick()
        // onNode expects exactly one match, so the search field must be the only node with a
        // set-text action.
        compose.onNode(hasSetTextAction()).performTextInput("mill lane")
        waitFor("22 Mill Lane, Bristol, BS1 4DJ")

        compose.onNodeWithText("22 Mill Lane, Bristol, BS1 4DJ").performClick()
        // The form drops the town: "22 Mill Lane" and "BS1 4DJ" joined by ", ".
        waitFor("Chosen: 22 Mill Lane, BS1 4DJ")
    }
}
