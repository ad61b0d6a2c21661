package com.pelnevan.customer.ui.tab.cart

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.pelnevan.customer.MainActivity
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
import standin.Order
import testsupport.StandIn

/** Paying by card on the provider's hosted page, from the Bag tab as the app reaches it from its start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class CartHostedPaymentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() = stopHost()

    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() } }

    /** Pays on the payment step; the provider's page opens with the order's link and sends the shopper back. */
    private fun payOnTheProvidersPage(activity: MainActivity): Order {
        val orders = StandIn.store.orders.size
        val pay = hasText("items)", substring = true, ignoreCase = true) and isEnabled()
        compose.await { compose.onAllNodes(pay).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(pay).performClick()
        var web: WebView? = null
        compose.await { StandIn.store.orders.size > orders && activity.window.decorView.webView().also { web = it }?.url != null }
        val order = StandIn.store.orders.last()
        assertTrue(web!!.url!!.startsWith("http://pay.shop.test/pay/${order.guid}?") && "http%3A%2F%2Fpay.shop.test%2Freturn%2Fsuccess" in web!!.url!!)
        val back = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("http://pay.shop.test/return/success?orderKey=${order.code}")
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        compose.runOnIdle { web!!.webViewClient.shouldOverrideUrlLoading(web!!, back) }
        return order
    }

    // Jobs 21, 22 and 24: the saved card and the delivery address as billing address; paying
    // places the order and opens the provider's page; declined there, the shopper is back on the
    // payment step and pays for the same bag again, authorised this time.
    @Test
    fun declinedPaymentIsPaidAgain() {
        val activity = compose.openBag()
        compose.checkoutToPayment()
        compose.choosePayment("1111")
        val declined = payOnTheProvidersPage(activity)
        compose.await { declined.status == "PAYMENT_NOT_AUTHORIZED" && compose.shows("Payment methods") }

        StandIn.authorisePayments()
        val paid = payOnTheProvidersPage(activity)
        compose.await { compose.shows("Thank you for your order") }
        assertEquals("PAID" to "PD1", paid.paymentStatus to paid.params["paymentInfoId"])
        assertTrue(StandIn.store.carts.none { it.owner == "jane@shop.test" && it.entries.isNotEmpty() })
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
