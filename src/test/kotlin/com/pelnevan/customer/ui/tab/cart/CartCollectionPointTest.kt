package com.pelnevan.customer.ui.tab.cart

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.common.R
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import testsupport.idleUntil
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointEntriesRemovalViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointFinderViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn
import standin.objOrNull
import standin.str
import com.pelnevan.customer.signInMember

/**
 * Collection point selection on the delivery step, as the app reaches it from its start (and, for
 * the entries removal, through the app's Koin definitions) against the server stand-in, for a
 * signed-in member with a cart, or a guest collecting from a store through to payment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class CartCollectionPointTest {

    private val koin get() = GlobalContext.get()
    private val viewModels = mutableListOf<ViewModel>()

    private inline fun <reified T : ViewModel> viewModel(vararg parameters: Any): T =
        koin.get<T> { parametersOf(*parameters) }.also { viewModels += it }

    private fun signIn() {
        signInMember()
        runBlocking { koin.get<CartRepository>().addToCart(koin.get<ProductsRepository>().getProduct("P200"))!! }
    }

    @After
    fun stop() {
        viewModels.forEach { it.viewModelScope.cancel() }
        stopHost()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun shows(text: String) =
        compose.onAllNodesWithText(text, ignoreCase = true, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun playServicesNotice(view: View): Boolean =
        (view as? TextView)?.text?.contains("Google Play services") == true ||
            (view is ViewGroup && (0 until view.childCount).any { playServicesNotice(view.getChildAt(it)) })

    /** From the Click & Collect tab with no store, the finder, then its list. */
    private fun openStoreList(activity: MainActivity) {
        compose.onNode(hasText(app.getString(R.string.no_stores_selected)) and hasClickAction()).performClick()
        // The finder opens on the map, which shows Play services' own notice on this host; the
        // top bar's other button (no text, no description) switches to the list.
        idleUntil { shows(app.getString(R.string.collection_point_finder_title)) && playServicesNotice(activity.window.decorView) }
        compose.onNode(hasClickAction() and !hasContentDescription("", substring = true) and !hasText("", substring = true)).performClick()
    }

    // From the Bag tab's checkout, the delivery step's Click & Collect tab opens the
    // finder, which lists the pickup stores near the fallback location (no location permission); a
    // store picked there shows its details, and selecting it makes it the cart's collection point.
    @Test
    fun findsACollectionPointFromTheDeliveryStepAndSelectsIt() {
        signIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val bag = app.getString(R.string.cartLabel)
        idleUntil { compose.mainClock.advanceTimeBy(500); controller.get().contentReady.value && shows(bag) }
        compose.onNodeWithText(bag).performClick()
        idleUntil { shows("Checkout ") }
        compose.onNodeWithText("Checkout ", substring = true, ignoreCase = true).performClick()
        // The delivery step has loaded once it shows the member's default address, as set for them.
        idleUntil { shows(app.getString(R.string.click_and_collect)) && shows("1 High Street") }
        compose.onAllNodesWithText(app.getString(R.string.click_and_collect)).onFirst().performClick()
        idleUntil { shows(app.getString(R.string.no_stores_selected)) }
        openStoreList(controller.get())
        // The finder's rows and the details show the stores' names.
        idleUntil { shows("London Oxford Street") && shows("London King's Road") }
        assertFalse(shows("manchester"))
        compose.onAllNodesWithText("London King's Road").onFirst().performClick()
        idleUntil { shows(app.getString(R.string.selectCollectionPointLabel)) && shows(app.getString(R.string.opening_hours)) }
        compose.onNodeWithText(app.getString(R.string.selectCollectionPointLabel), ignoreCase = true).performClick()
        idleUntil { StandIn.store.carts.single { it.entries.isNotEmpty() }.pickupStore != null }
        val cart = StandIn.store.carts.single { it.entries.isNotEmpty() }
        assertEquals("click-collect" to "London King's Road", cart.deliveryMode to cart.pickupStore)
        idleUntil { !shows(app.getString(R.string.selectCollectionPointLabel)) && shows("London King's Road") }
    }

    // For a store that lacks some of the cart's products, the entries removal lists the
    // ones not in stock there.
    @Test
    fun listsEntriesNotInStockAtTheStore() {
        signIn()
        val finder = viewModel<CollectionPointFinderViewModel>(SavedStateHandle())
        finder.setMapVisible(false)
        finder.loadAllStores(true)
        idleUntil { finder.state.value.list.isNotEmpty() }

        val removal = viewModel<CollectionPointEntriesRemovalViewModel>("London King's Road")
        idleUntil { removal.state.value.entries.isNotEmpty() }
        assertEquals(listOf("P200-50"), removal.state.value.entries.map { it.code })
    }

    // A guest collecting from a store enters the contact details, sees them on the
    // delivery step, adds a billing address and pays by card: the order, confirmed, holds the
    // guest's contact as its delivery address (the store is the place, no street).
    @Test
    fun guestCollectingFromAStoreEntersContactDetailsAndPays() {
        val activity = compose.openGuestBag("P300", "P400")
        compose.tap("Checkout ")
        compose.tap("Continue shopping")
        compose.tap(app.getString(R.string.click_and_collect))
        idleUntil { shows(app.getString(R.string.no_stores_selected)) }
        openStoreList(activity)
        compose.tap("London Oxford Street")
        compose.tap(app.getString(R.string.selectCollectionPointLabel))
        compose.tap("Add details")
        compose.fill("E-mail" to "sam.okoro@letterbox.test", "First name" to "Samuel", "Last name" to "Okoro", "Phone" to "07700900321")
        compose.tap("Confirm")
        compose.await { listOf("Samuel Okoro", "sam.okoro@letterbox.test", "07700900321", "London Oxford Street").all { shows(it) } }
        compose.tap("Continue to payment")
        compose.tap("Add a billing address")
        compose.fill("First name" to "Samuel", "Last name" to "Okoro", "Address line 1" to "8 Elm Row", "Town" to "London", "Postcode" to "N1 2AB")
        compose.tap("Confirm")
        StandIn.authorisePayments()
        val order = compose.payOnTheProvidersPage(activity)
        compose.await { shows("Thank you for your order") }
        val address = order.cart.objOrNull("deliveryAddress")!!
        assertEquals(listOf("Samuel", "Okoro", "sam.okoro@letterbox.test", "07700900321", null), listOf("firstName", "lastName", "email", "phone", "line1").map { address.str(it) })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()
    }
}
