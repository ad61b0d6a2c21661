/*
 * Launches MainActivity as a guest and waits for the welcome screen. It finds the country button
 * by its place among the clickable nodes and records the pixels drawn inside it. It then picks
 * Ireland from the country sheet. At the end, ConfigRepository's locale must equal
 * Environments.IrelandUk.locale and the button's pixels must differ from the recording. startHost
 * and leaveHost bracket the whole class through the companion's JUnit class hooks.
 */
package com.pelnevan.customer.reception.ui.welcome

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.R
import com.pelnevan.customer.common.Environments
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.awaitServices
import testsupport.drawn
import testsupport.idleUntil
import testsupport.standsOut
import com.pelnevan.customer.startHost
import com.pelnevan.customer.leaveHost
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * NATIVE graphics mode makes Robolectric render real pixels, which art() and standsOut read.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class CountrySelectorTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * True when at least one node in the merged tree has text equal to [text], ignoring case, so
     * several matches count the same as one.
     */
    private fun shows(text: String) =
        compose.onAllNodesWithText(text, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

    // A guest opens the app; on the welcome bar the button beside help shows the shop's
    // country and opens the country sheet; choosing Ireland there switches the shop's locale, the
    // sheet closes and the button shows Ireland's art instead of the UK's. The sheet's country
    // names stand out from it.
    @Test
    fun choosingACountrySwitchesTheLocale() {
        val app = ApplicationProvider.getApplicationContext<App>()
        awaitServices()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { controller.get().contentReady.value }
        idleUntil { shows(app.getString(R.string.welcomeGuestButton)) }
        // The bar's buttons, left to right: back, country, help.
        fun countryButton() = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().withIndex()
            .let { nodes -> nodes.filter { it.value.boundsInRoot.top == nodes.minOf { n -> n.value.boundsInRoot.top } } }
            .sortedBy { it.value.boundsInRoot.right }.let { it[it.size - 2] }
        // Reads every pixel inside the country button's window bounds, column by column, with the
        // float edges cut to Int; a box from 10.7 to 12.2 on x reads columns 10 and 11.
        fun art(): List<Int> {
            val bitmap = controller.get().window.decorView.drawn()
            val box = countryButton().value.boundsInWindow
            return (box.left.toInt() until box.right.toInt()).flatMap { x -> (box.top.toInt() until box.bottom.toInt()).map { y -> bitmap.getPixel(x, y) } }
        }
        val ukArt = art()

        // countryButton keeps the clickable nodes whose top equals the smallest top, sorts them by
        // right edge and takes the second from the right: rights 100, 900 and 1000 pick 900.
        // withIndex keeps each node's place in the full list, and this click reuses that place. If
        // the top row has fewer than two nodes, it[size - 2] throws.
        compose.onAllNodes(hasClickAction())[countryButton().index].performClick()
        idleUntil { shows("Ireland") }
        compose.waitForIdle()
        // useUnmergedTree finds the text's own node, so the bounds cover the name and not the
        // whole merged row.
        val label = compose.onNodeWithText("Ireland", useUnmergedTree = true).fetchSemanticsNode().boundsInWindow
        assertTrue("the country's name stands out from the sheet", controller.get().window.decorView.drawn().standsOut(label))
        compose.onNodeWithText("Ireland").performClick()
        val config = GlobalContext.get().get<ConfigRepository>()
        // All three must hold at once, so art() runs only after the sheet has closed on the new
        // locale.
        idleUntil { config.locale == Environments.IrelandUk.locale && !shows("Ireland") && shows(app.getString(R.string.welcomeGuestButton)) }
        assertEquals(Environments.IrelandUk.locale, config.locale)
        assertFalse("the button's art names the country", art() == ukArt)
        controller.pause().stop().destroy()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()

        @AfterClass
        @JvmStatic
        fun leave() = leaveHost()
    }
}
