package com.pelnevan.customer.ui.tab.rewards.card.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.awaitServices
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserRepository
import testsupport.idleUntil
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.StandIn

/**
 * The card tab from the app's start (App, MainActivity, the bottom bar) on the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class CardScreenTest {

    /**
     * An empty rule, not tied to any activity: it finds the compositions of the MainActivity that
     * Robolectric builds later in the test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Null until openCardTab builds it; the ?. in stop lets a test that fails earlier still stop
     * the host.
     */
    private var activity: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        activity?.close()
        stopHost()
    }

    /**
     * Texts come from the app's resources, so the checks follow the app's wording.
     */
    private fun text(id: Int) = ApplicationProvider.getApplicationContext<Context>().getString(id)

    /**
     * fetchSemanticsNodes returns an empty list on no match instead of failing, so this suits
     * polling inside idleUntil.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

    /** A member signs in and opens the app; past the splash, the card tab is opened. */
    private fun openCardTab(email: String) {
        awaitServices()
        // Signed in before the activity exists, so MainActivity starts with the member already
        // authenticated.
        runBlocking { GlobalContext.get().get<TokenRepository>().login(email, "Secret123!") }
        idleUntil { GlobalContext.get().get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The splash leaves on the composition's clock.
        idleUntil {
            // Each poll moves the clock 500 ms and then checks for the card label, so the clock
            // keeps advancing until the bottom bar shows, however long the splash stays.
            compose.mainClock.advanceTimeBy(500)
            shows(text(R.string.cardLabel))
        }
        // onFirst because the label can match more than one node.
        compose.onAllNodesWithText(text(R.string.cardLabel)).onFirst().performClick()
        idleUntil { shows(text(R.string.card_screen_title)) }
    }

    // A card holder opens the card tab and sees the card, its full number under the
    // barcode, with the VIP rewards footer; the barcode is drawn (its black bars fill the tile).
    @Test
    fun aCardHolderSeesTheCard() {
        openCardTab("jane@shop.test")
        idleUntil { shows(text(R.string.loyalty_card_number)) && shows("6330000000033") && shows(text(R.string.vip_rewards_cta)) }
        // Counts exactly black pixels inside the tile and passes above 10,000. For a tile of 800
        // by 400 pixels (320,000 in all), that means the bars must cover just over 3%.
        idleUntil {
            // The tile is the node with a direct child showing the number; its window bounds are
            // in pixels, matching the bitmap drawn below.
            val tile = compose.onNode(hasAnyChild(hasText("6330000000033"))).fetchSemanticsNode().boundsInWindow
            val screen = activity!!.get().window.decorView
            // Redrawn on every poll, so a frame rendered after the number appeared is the one
            // measured.
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
            (tile.left.toInt() until tile.right.toInt()).sumOf { x -> (tile.top.toInt() until tile.bottom.toInt()).count { y -> bitmap.getPixel(x, y) == Color.BLACK } } > 10_000
        }
    }

    // A member without a card asks for a digital one; once it is ready, the card tab shows it.
    @Test
    fun aMemberWithoutACardGetsADigitalCard() {
        openCardTab("tom@shop.test")
        idleUntil { shows(text(R.string.cardMissingTitle)) }
        compose.onAllNodesWithText(text(R.string.secondaryEnrollmentLabel)).onFirst().performClick()
        idleUntil { shows("I accept the loyalty terms") }
        // The first toggleable node is taken as the terms checkbox shown just above.
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        compose.onAllNodesWithText(text(R.string.submit), ignoreCase = true).onFirst().performClick()
        idleUntil { shows(text(R.string.card_enrollment_dialog_title)) }
        compose.onAllNodesWithText(text(android.R.string.ok), ignoreCase = true).onFirst().performClick()

        val number = synchronized(StandIn.store) {
            StandIn.store.user("tom@shop.test")!!.profile.getAsJsonObject("loyaltyInformation")["fullCardNumber"].asString
        }
        idleUntil { shows(text(R.string.loyalty_card_number)) && shows(number) }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() {
            // Once per class: every test shares this host, and StandIn.reset runs only here, not
            // before each test.
            startHost()
            StandIn.reset()
        }

        @AfterClass
        @JvmStatic
        fun leave() = leaveHost()
    }
}
