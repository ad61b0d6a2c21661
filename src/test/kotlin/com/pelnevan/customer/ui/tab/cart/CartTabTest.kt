package com.pelnevan.customer.ui.tab.cart

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.pelnevan.customer.common.data.engraving.EngravingRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.wrap.GiftWrapRepository
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.slotDates
import standin.str
import testsupport.StandIn
import testsupport.idleUntil

/**
 * The Bag tab and checkout's delivery step as the signed-in member (or a guest) reaches them from
 * the app's start, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class CartTabTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() {
        stopHost()
    }

    // The entry shows its variant, its plus raises its quantity, an
    // unknown promo code is refused in words, a good one applies, and the entry's remove button
    // empties the bag; the loaded bag goes to social proof. The empty bag recommends the seed's
    // campaign products by name, without a "null" for the moisturiser, which has no variant.
    @Test
    fun bagChangesQuantityTakesAPromoCodeAndRemoves() {
        compose.openBag()
        compose.await { compose.shows("Brume Cologne • 50ml") }
        // The entry's row shows the product's image in the format it reads (plp).
        idleUntil { "GET media.shop.test/medias/P200.jpg" in StandIn.requests }
        // Refused before the quantity changes: each cart action sets the screen's one action state,
        // so a refusal that comes back while the quantity change is still finishing is overwritten.
        compose.onNode(hasSetTextAction()).performTextInput("NOPE")
        compose.onNodeWithText("Add").performClick()
        compose.await { compose.shows("This promo code is not valid.") }
        compose.onNodeWithText("OK").performClick()
        // The entry's clickable parts: the product, its minus and plus, its gift wrap button.
        val entry = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("£38.00")))
        compose.await { entry.fetchSemanticsNodes().size >= 3 }
        entry[2].performClick()
        compose.await { compose.shows("£76.00") }
        compose.onNode(hasSetTextAction()).performTextReplacement("SAVE10")
        compose.onNodeWithText("Add").performClick()
        compose.await { compose.shows("£68.40") }
        assertEquals(2 to listOf("SAVE10"), memberCart().let { it.entries.single().quantity to it.vouchers })
        assertTrue(StandIn.requests.any { it.endsWith("/basket/visit") })

        val remove = hasClickAction() and hasParent(hasText("Brume Cologne", substring = true))
        compose.await { compose.onAllNodes(remove).fetchSemanticsNodes().size == 1 }
        compose.onNode(remove).performClick()
        compose.await { compose.shows("Your bag is empty") }
        assertTrue(memberCart().entries.isEmpty())
        compose.await { compose.shows("Recommended for you") && compose.shows("Dunmore Daily Moisturiser") }
        assertTrue(compose.onAllNodesWithText("null", substring = true).fetchSemanticsNodes().isEmpty())
    }

    // The entry's gift wrap button opens the wrap sheet; the box with
    // the message typed shows on the entry at its price, taking it off keeps the engraving, and a
    // message over the form's 200 characters is refused.
    @Test
    fun giftWrapWithAMessageComesOffAndKeepsTheEngraving() {
        compose.openBag("P100") {
            val cart = GlobalContext.get().get<CartRepository>()
            val engraving = cart.buildConfigurationInfos("ENGRAVING", "ENGRAVING", listOf("FOR NINA"), "giftOptionMessages")
            GlobalContext.get().get<EngravingRepository>().addEngravingToEntry(0, engraving)
        }
        compose.tap("Gift wrap")
        compose.tap("Gift box")
        compose.await { compose.onAllNodes(hasSetTextAction() and hasText("Gift options")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction() and hasText("Gift options")).performTextInput("Happy birthday")
        compose.tap("Save gift wrap")
        fun infos() = memberCart().entries.single().configurationInfos?.map { it.asJsonObject.let { i -> i.str("configuratorType") to i.str("configurationValue") } }
        // The stand-in's cart holds the wrap first; the entry then shows it (the sheet, typed
        // message and price on it, may still be closing).
        compose.await { infos() == listOf("ENGRAVING" to "ENGRAVING", "GIFTOPTIONS" to "GW-BOX", "GIFTOPTIONS" to "Happy birthday") }
        compose.await { !compose.shows("Save gift wrap") && compose.shows("Happy birthday") && compose.shows("£3.50") }
        assertTrue(!compose.shows("Qty: 0"))

        // The entry's row holds its buttons; the wrap's remove and edit come before the engraving's.
        val buttons = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Happy birthday")))
        var count = 0
        compose.await { count = buttons.fetchSemanticsNodes().size; count >= 4 }
        buttons[count - 4].performClick()
        compose.await { !compose.shows("Happy birthday") && compose.shows("Gift wrap") && compose.shows("Engraving") }
        assertEquals(listOf("ENGRAVING" to "ENGRAVING"), infos())

        // A message over the form's 200 characters is refused: the sheet stays with the form's error, the entry unwrapped.
        compose.tap("Gift wrap")
        compose.tap("Gift box")
        compose.await { compose.onAllNodes(hasSetTextAction() and hasText("Gift options")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction() and hasText("Gift options")).performTextInput("Happy birthday".padEnd(201, '!'))
        compose.tap("Save gift wrap")
        compose.await { compose.shows("Up to 200 characters") && compose.shows("Save gift wrap") }
        assertEquals(listOf("ENGRAVING" to "ENGRAVING"), infos())
    }

    // The wrap's edit button opens the wrap sheet again on the message as it was typed, its "%"
    // and "+" included.
    @Test
    fun giftWrapMessageOpensForEditingAsTyped() {
        val message = "20% off + a hug for Nina"
        compose.openBag("P100") {
            GlobalContext.get().get<GiftWrapRepository>().addGiftWrap(0, "step_giftOptions", basketId = null, giftOptionId = "GW-BOX", message = message)
        }
        val buttons = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(message)))
        var count = 0
        compose.await { count = buttons.fetchSemanticsNodes().size; count >= 2 }
        buttons[count - 1].performClick()
        compose.await { compose.onAllNodes(hasSetTextAction() and hasText(message)).fetchSemanticsNodes().isNotEmpty() }
    }

    // Each home delivery mode shows its own price (standard free over £30, the
    // others not); the mode tapped becomes the cart's, the summary's subtotal is the goods' without
    // delivery, and the named day mode's sheet sets the first day it offers.
    @Test
    fun deliveryModesArePricedChangedAndGivenADay() {
        compose.openBag()
        compose.tap("Checkout ")
        compose.await { compose.shows("Named day delivery") }
        for ((mode, price) in listOf("Standard delivery" to "Free", "Next day delivery" to "£5.95", "Named day delivery" to "£6.95")) {
            assertEquals(mode, 1, compose.onAllNodes(hasText(mode) and hasText(price)).fetchSemanticsNodes().size)
        }
        compose.tap("Next day delivery")
        compose.await { compose.shows("£43.95") }
        assertEquals("next-day", memberCart().deliveryMode)
        val summary = compose.onNode(hasText("Subtotal")).fetchSemanticsNode().parent!!.children.map { it.config.getOrNull(SemanticsProperties.Text)?.joinToString().orEmpty() }
        assertEquals(listOf("Subtotal", "£38.00", "Delivery", "£5.95"), summary.dropWhile { it != "Subtotal" }.take(4))

        compose.tap("Named day delivery")
        val day = SemanticsMatcher("a day") { n -> n.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text?.all { it.isDigit() } == true }
        compose.await { compose.onAllNodes(day).fetchSemanticsNodes().isNotEmpty() }
        // The sheet opens on this month; the first days offered may be in the next.
        if (compose.onAllNodes(day and isEnabled()).fetchSemanticsNodes().isEmpty()) compose.onAllNodes(day)[10].performTouchInput { swipeLeft() }
        compose.await { compose.onAllNodes(day and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(day and isEnabled())[0].performClick()
        val first = StandIn.store.slotDates(StandIn.store.seed.getAsJsonArray("deliveryModes").map { it.asJsonObject }.single { it.str("code") == "named-day" }).first()
        compose.await { memberCart().deliveryDate == first && compose.shows("£44.95") }
        assertEquals("named-day", memberCart().deliveryMode)
    }

    // The delivery address opens the member's addresses; the other one tapped
    // becomes the cart's, and a new address filled in on the form is saved as the cart's and paid to.
    @Test
    fun deliveryAddressFromTheBookOrANewOne() {
        val activity = compose.openBag()
        // Back is pressed once the app has the cart with the address (leaving sooner drops its reload).
        fun appHas(line1: String) = GlobalContext.get().get<CartRepository>().cartState.value.dataValue()?.deliveryAddress?.line1 == line1
        compose.tap("Checkout ")
        compose.tap("1 High Street")
        compose.await { compose.shows("Other addresses") }
        compose.onAllNodesWithText("JANE DOE", substring = true)[1].performClick()
        compose.await { appHas("22 Mill Lane") }
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }

        compose.tap("22 Mill Lane")
        compose.tap("Add a new address")
        mapOf("First name" to "Nina", "Last name" to "Doe", "Address line 1" to "5 Park Road", "Town" to "Leeds", "Postcode" to "LS1 4AP")
            .forEach { (field, value) -> compose.onNode(hasSetTextAction() and hasText(field)).performTextInput(value) }
        compose.tap("Confirm")
        compose.await { appHas("5 Park Road") && compose.shows("Other addresses") }
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        compose.await { compose.shows("5 Park Road, Leeds") }
        assertEquals("5 Park Road", memberCart().deliveryAddress?.str("line1"))
        // Paid, the confirmation names the account's e-mail, which the new address took.
        compose.tap("Continue to payment")
        compose.await { compose.onAllNodes(isSelected() and hasParent(hasText("Card"))).fetchSemanticsNodes().isNotEmpty() }
        compose.choosePayment("1111")
        StandIn.authorisePayments()
        compose.payOnTheProvidersPage(activity)
        compose.await { compose.shows("We have sent a confirmation to jane@shop.test") }
    }

    // A guest (welcome -> Continue shopping) bags two products and checks out as a guest;
    // the contact details and the address entered show on the delivery step, and the guest goes on
    // to payment. Paid by card, the order leaves the Bag empty.
    @Test
    fun guestDeliveryShowsTheContactDetailsAndAddressEntered() {
        val activity = compose.openGuestBag("P500", "P300")
        compose.tap("Checkout ")
        compose.tap("Continue shopping")
        compose.tap("Add details")
        compose.fill("E-mail" to "mo.okafor@mail.test", "First name" to "Mo", "Last name" to "Okafor", "Phone" to "07700900456")
        compose.tap("Confirm")
        compose.tap("Add a delivery address")
        compose.fill("Address line 1" to "3 Quay Road", "Town" to "Leeds", "Postcode" to "LS1 4AP")
        compose.tap("Confirm")
        compose.tap("Next day delivery")
        compose.await { StandIn.store.carts.last().deliveryMode == "next-day" }
        compose.await { listOf("Mo Okafor", "mo.okafor@mail.test", "07700900456", "3 Quay Road, Leeds, LS1 4AP").all { compose.shows(it) } }
        compose.tap("Continue to payment")
        compose.await { compose.shows("Payment methods") }
        compose.onNodeWithText("Card").performClick()
        compose.await { compose.onAllNodes(isSelected() and hasParent(hasText("Card"))).fetchSemanticsNodes().isNotEmpty() }
        StandIn.authorisePayments()
        compose.payOnTheProvidersPage(activity)
        compose.tap("Continue shopping")
        compose.await { !compose.shows("Thank you for your order") }
        compose.onNodeWithText("Bag").performClick()
        compose.await { compose.shows("Your bag is empty") }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()

        @AfterClass
        @JvmStatic
        fun leave() {
            leaveHost()
            StandIn.reset()
        }
    }
}
