package com.pelnevan.customer.ui.tab.products

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.signInMember
import java.text.DateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn
import testsupport.idleUntil

/**
 * The e-gift card page (GDP), opened from a product list as the products tab does for a product
 * that is an e-gift card, with its ViewModel from App's Koin and the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class EGiftCardDetailTest : ProductsHostTest() {

    @Before
    fun start() {
        ProductsTestHost.awaitStarted(ApplicationProvider.getApplicationContext<App>())
        signInMember()
        ProductsTestHost.open()
    }

    // The member fills the e-gift card's form, looks at its preview and adds it to the bag;
    // the card goes onto the member's cart with the values entered.
    @Test
    fun fillPreviewAndAddAnEGiftCard() {
        compose.search("e-gift")
        compose.awaitText("E-gift card").performClick()
        fill()
        compose.awaitText("Preview", ignoreCase = true).performClick()
        compose.awaitText("£ 50")
        compose.awaitText("Next", ignoreCase = true).performClick()
        compose.awaitText("Add to basket", ignoreCase = true).performClick()

        idleUntil { memberCart()?.entries.orEmpty().isNotEmpty() }
        val card = memberCart()!!.entries.single().eGiftCard!!
        assertEquals(listOf("50.0", "Sam", "sam@mail.test", "Jane"), listOf("amount", "recipientName", "recipientEmail", "senderName").map { card.get(it).asString })
    }

    // "Add to basket" waits for the form's required fields and an amount within its
    // limits; an amount the server refuses (its own limit) shows the server's error, and dismissing
    // it leaves the filled form, with nothing in the bag.
    @Test
    fun addWaitsForTheFormAndARefusedAmountIsShown() {
        val card = StandIn.store.seed.getAsJsonArray("products").map { it.asJsonObject }.single { it.get("code").asString == "EGIFT" }
        synchronized(StandIn.store) { card.addProperty("maxAmount", 40.0) }
        compose.search("e-gift")
        compose.awaitText("E-gift card").performClick()
        compose.awaitText("Add to basket", ignoreCase = true).assertIsNotEnabled()
        fill(amount = "600")
        compose.awaitText("Add to basket", ignoreCase = true).assertIsNotEnabled()
        compose.awaitText("Amount").performTextReplacement("50")
        compose.awaitText("Add to basket", ignoreCase = true).assertIsEnabled().performClick()

        compose.awaitText("amount must be between", substring = true)
        compose.awaitText("OK").performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("amount must be between", substring = true).fetchSemanticsNodes().isEmpty() }
        compose.awaitText("Add to basket", ignoreCase = true).assertIsEnabled()
        assertEquals(emptyList<Any>(), memberCart()?.entries.orEmpty())
    }

    // A member west of UTC picks the day the card is sent on: the day picked is the day that goes
    // with the card into the bag.
    @Test
    fun thePickedSendDayIsTheOneAdded() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            compose.search("e-gift")
            compose.awaitText("E-gift card").performClick()
            fill()
            val today = DateFormat.getDateInstance(DateFormat.SHORT).format(Date())
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(today))
            compose.awaitText(today).performClick()
            val day = LocalDate.now().plusMonths(1).withDayOfMonth(15)
            compose.onNode(hasContentDescription("next month", substring = true, ignoreCase = true)).performClick()
            val month = day.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
            compose.waitUntil(30_000) { compose.onAllNodes(hasClickAction() and hasText(month, substring = true) and hasText(" 15", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasClickAction() and hasText(month, substring = true) and hasText(" 15", substring = true)).performClick()
            compose.awaitText("OK").performClick()
            compose.awaitText("Add to basket", ignoreCase = true).performClick()

            idleUntil { memberCart()?.entries.orEmpty().isNotEmpty() }
            assertEquals(day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), memberCart()!!.entries.single().eGiftCard!!.get("deliveryDate").asString)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    // The page's form failing to load shows the error screen, whose retry loads it again.
    @Test
    fun aFailedLoadIsRetried() {
        val forms = StandIn.store.seed.getAsJsonObject("forms")
        val form = synchronized(StandIn.store) { forms.remove("e-gift-cards") }
        compose.search("e-gift")
        compose.awaitText("E-gift card").performClick()
        compose.awaitText("Try again", ignoreCase = true)

        synchronized(StandIn.store) { forms.add("e-gift-cards", form) }
        compose.awaitText("Try again", ignoreCase = true).performClick()
        compose.awaitText("Recipient e-mail")
    }

    private fun fill(amount: String = "50") {
        compose.awaitText("Amount").performTextInput(amount)
        compose.awaitText("To").performTextInput("Sam")
        compose.awaitText("Recipient e-mail").performTextInput("sam@mail.test")
        compose.awaitText("Message").performTextInput("Happy birthday")
        compose.awaitText("From").performTextInput("Jane")
    }

    private fun memberCart() = StandIn.store.carts.firstOrNull { it.owner == "jane@shop.test" }
}
