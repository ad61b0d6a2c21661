package com.pelnevan.customer.ui.tab.cart

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.R
import com.pelnevan.customer.awaitServices
import com.pelnevan.customer.common.awaitMemberCart
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.user.UserRepository
import testsupport.idleUntil
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

/**
 * The cart tab as the app reaches it from its start: a signed-in member with a product in the
 * cart opens the app, and the bottom bar's Bag tab (or a cart link) opens the cart graph.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class CartGraphTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val koin get() = GlobalContext.get()
    private val bag get() = app.getString(R.string.cartLabel)

    private fun shows(text: String) =
        compose.onAllNodesWithText(text, ignoreCase = true, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** Whether the bottom bar's tab (the lowest tab of that label on screen) is selected. */
    private fun bottomTabSelected(label: String) = compose.onAllNodes(hasText(label) and isSelectable())
        .fetchSemanticsNodes().maxBy { it.boundsInRoot.top }.config.getOrNull(SemanticsProperties.Selected) == true

    @Before
    fun signInWithACart() {
        awaitServices()
        runBlocking { koin.get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        idleUntil { koin.get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
        awaitMemberCart()
        runBlocking { koin.get<CartRepository>().addToCart(koin.get<ProductsRepository>().getProduct("P200"))!! }
    }

    @After
    fun stop() = stopHost()

    // With the app's bottom bar: the Bag tab shows the cart's entry; checkout
    // opens the delivery step, which sets the member's default delivery; continuing opens payment.
    @Test
    fun bagTabShowsTheCartAndChecksOutToPayment() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The welcome-back splash leaves on the composition's clock.
        idleUntil {
            compose.mainClock.advanceTimeBy(500)
            controller.get().contentReady.value && shows(bag)
        }
        compose.onNodeWithText(bag).performClick()
        idleUntil { shows("Brume Cologne") && shows("Checkout ") }
        compose.onNodeWithText("Checkout ", substring = true, ignoreCase = true).performClick()

        val continueToPayment = app.getString(R.string.continue_to_payment)
        idleUntil { shows(continueToPayment) && StandIn.store.carts.any { it.deliveryMode != null && it.entries.isNotEmpty() } }
        compose.onNodeWithText(continueToPayment, ignoreCase = true).performClick()
        idleUntil { shows(app.getString(R.string.cart_payment_title)) }
    }

    // A cart link opens the app on the bottom bar's Bag tab, the cart graph's
    // start screen, with the cart's entry and its checkout button.
    @Test
    fun cartLinkOpensTheBagTab() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("app://cart"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        idleUntil { controller.get().contentReady.value }
        idleUntil { shows(bag) && bottomTabSelected(bag) && shows("Brume Cologne") && shows("Checkout ") }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun network() {
            startHost()
            StandIn.reset()
        }

        @AfterClass
        @JvmStatic
        fun leave() {
            leaveHost()
            StandIn.reset()
        }
    }
}
