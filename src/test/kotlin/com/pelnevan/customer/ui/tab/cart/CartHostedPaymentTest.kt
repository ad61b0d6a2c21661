package com.pelnevan.customer.ui.tab.cart

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import com.pelnevan.customer.ui.navigation.CartDestinations
import com.pelnevan.customer.ui.tab.cart.payment.web.ui.cartPaymentWebViewScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandIn

/** Paying a card order on the provider's hosted page, in the app's web-view screen. */
@RunWith(RobolectricTestRunner::class)
class CartHostedPaymentTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    private val screens = CartScreens(compose)

    @Before
    fun signIn() = screens.signIn()

    @After
    fun stop() = stopHost()

    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() } }

    // Job 24: the screen loads the order's page with the shop's return addresses; the provider,
    // having authorised the payment, sends the shopper back: the order is paid and the screen
    // leaves.
    @Test
    fun hostedPagePaysTheOrder() {
        val (url, order) = screens.placeCardOrder()
        StandIn.authorisePayments()
        var left = false
        screens.open({ CartDestinations.PaymentWebView.navigateToPaymentWebView(screens.navController, PaymentMethod.WorldPay, url, false) }) {
            cartPaymentWebViewScreen { left = true }
        }
        var web: WebView? = null
        screens.await { web = compose.activity.window.decorView.webView(); web?.url != null }
        val page = shadowOf(web).lastLoadedUrl
        assertTrue(page, page.startsWith("$url?") && "http%3A%2F%2Fpay.shop.test%2Freturn%2Fsuccess" in page)
        val back = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("http://pay.shop.test/return/success?orderKey=${order.code}")
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        compose.runOnIdle { web!!.webViewClient.shouldOverrideUrlLoading(web!!, back) }
        screens.await { left }
        assertEquals("PAID", order.paymentStatus)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()
    }
}
