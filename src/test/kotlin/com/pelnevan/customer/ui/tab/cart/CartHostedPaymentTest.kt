package com.pelnevan.customer.ui.tab.cart

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

/** Paying by card on the provider's hosted page, from the Bag tab as the app reaches it from its start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class CartHostedPaymentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() = stopHost()

    // The saved card and the delivery address as billing address; paying
    // places the order and opens the provider's page; declined there, the shopper is back on the
    // payment step and pays for the same bag again, authorised this time.
    @Test
    fun declinedPaymentIsPaidAgain() {
        val activity = compose.openBag()
        compose.checkoutToPayment()
        compose.choosePayment("1111")
        val declined = compose.payOnTheProvidersPage(activity)
        compose.await { declined.status == "PAYMENT_NOT_AUTHORIZED" && compose.shows("Payment methods") }

        StandIn.authorisePayments()
        val paid = compose.payOnTheProvidersPage(activity)
        compose.await { compose.shows("Thank you for your order") }
        assertEquals("PAID" to "PD1", paid.paymentStatus to paid.params["paymentInfoId"])
        assertTrue(StandIn.store.carts.none { it.owner == "jane@shop.test" && it.entries.isNotEmpty() })

        // From the confirmation's back arrow: the Bag is empty, Home's last order is the
        // order just paid and opens it, and the rewards tile opens the VIP tiers.
        compose.onAllNodes(hasClickAction() and hasContentDescription("")).onLast().performClick()
        compose.onNodeWithText("Bag").performClick()
        compose.await { compose.shows("Your bag is empty") }
        compose.onNodeWithText("Home").performClick()
        fun scrollHomeTo(text: String) = runCatching { compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(text, substring = true, ignoreCase = true)) }.isSuccess
        compose.await { scrollHomeTo("See my order") && compose.shows("Order ${paid.code}") }
        compose.tap("See my order")
        compose.await { compose.shows("Order ${paid.code}") && !compose.shows("See my order") }
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        compose.await { scrollHomeTo("points to your next level") }
        compose.tap("points to your next level")
        compose.await { compose.shows("Gold") && compose.shows("Silver") }
    }

    // After another payment mode: the saved card chosen while the bag holds the pay-later
    // mode moves the bag to card payment and stays chosen, so the order is placed with it.
    @Test
    fun savedCardChosenAfterAnotherModeIsPaidWith() {
        val activity = compose.openBag()
        compose.checkoutToPayment()
        compose.tap("Klarna")
        compose.await {
            memberCart().paymentMode?.contains("klarna", ignoreCase = true) == true &&
                compose.onAllNodes(isSelected() and hasParent(hasText("Klarna", substring = true))).fetchSemanticsNodes().isNotEmpty()
        }
        compose.tap("1111")
        compose.await {
            memberCart().paymentMode == "tpsgbWorldpayCard" &&
                compose.onAllNodes(isSelected() and hasParent(hasText("1111", substring = true))).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNode(isToggleable()).performClick()
        compose.await { compose.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().isNotEmpty() }
        val order = compose.payOnTheProvidersPage(activity)
        assertEquals("tpsgbWorldpayCard" to "PD1", order.paymentMode to order.params["paymentInfoId"])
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
