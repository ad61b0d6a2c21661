package com.pelnevan.customer.ui.tab.products

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.signInMember
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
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
class EGiftCardDetailTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun start() {
        ProductsTestHost.awaitStarted(ApplicationProvider.getApplicationContext<App>())
        signInMember()
        ProductsTestHost.open()
    }

    @After
    fun stop() = ProductsTestHost.stop()

    // J32: the member fills the e-gift card's form, looks at its preview and adds it to the bag;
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

    private fun fill() {
        compose.awaitText("Amount").performTextInput("50")
        compose.awaitText("To").performTextInput("Sam")
        compose.awaitText("Recipient e-mail").performTextInput("sam@mail.test")
        compose.awaitText("Message").performTextInput("Happy birthday")
        compose.awaitText("From").performTextInput("Jane")
    }

    private fun memberCart() = StandIn.store.carts.firstOrNull { it.owner == "jane@shop.test" }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() {
            ProductsTestHost.start()
            StandIn.reset()
        }
    }
}
