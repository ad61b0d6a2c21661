/*
 * Tests the order confirmation and its referral link: a card order is placed through CartScreens,
 * then only the confirmation and referral share destinations are composed and the confirmation is
 * opened with that order's code. Each test signs in and starts Firebase first; the host starts
 * once per class and stops after each test.
 */
package com.pelnevan.customer.ui.tab.cart

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.performClick
import com.pelnevan.customer.common.ui.OpenUrl
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import com.pelnevan.customer.ui.navigation.CartDestinations
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.cartOderConfirmationScreen
import com.pelnevan.customer.ui.tab.cart.referral.share.ui.referralShareBottomSheet
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.MentionMe
import testsupport.StandIn

/** The order confirmation after paying, and the referral link it offers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class CartOrderConfirmationTest {

    @get:Rule
    val compose = createComposeRule()
    /**
     * CartScreens records what screens ask of the activity in its commands list, which
     * referralLinkIsShared reads.
     */
    private val screens = CartScreens(compose)

    @Before
    fun signIn() {
        screens.signIn()
        // Starts Firebase so the referral requests can carry the app's installation id.
        screens.acceptReferralRequests()
    }

    @After
    fun stop() = stopHost()

    /** The confirmation of a placed order, opened as the payment step opens it. */
    private fun confirmation(): String {
        val (_, order) = screens.placeCardOrder()
        screens.open({ CartDestinations.OrderConfirmation.navigateToOrderConfirmation(screens.navController, order.code, popUpToCart = false) }) {
            // The share callback opens the referral sheet with the share's link, names and terms
            // link.
            cartOderConfirmationScreen({}, {}) { share ->
                CartDestinations.ReferralShare.navigateToReferralShare(screens.navController, share.shareLink, share.firstName, share.lastName, share.termsLink)
            }
            referralShareBottomSheet {}
        }
        return order.code
    }

    // The confirmation shows the member's order, read from their order history.
    @Test
    fun confirmationShowsTheOrder() {
        screens.awaitText(confirmation())
    }

    // The confirmation offers the member's own referral link, and its sheet shares it.
    @Test
    fun referralLinkIsShared() {
        confirmation()
        screens.awaitText("Invite friends").performClick()
        screens.advance(500)
        // An exact match, so nodes whose text merely contains "Share" are skipped.
        screens.awaitText("Share", substring = false).performClick()
        val code = MentionMe.state(StandIn.store).referrers.getValue("jane@shop.test").code
        // Sharing reaches the activity as one OpenUrl command whose link ends with the member's
        // referrer code.
        assertTrue((screens.commands.single() as OpenUrl).link.endsWith("/m/ol/$code"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()
    }
}
