package com.pelnevan.customer.ui.tab.cart

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.pelnevan.customer.common.data.referral.ReferralRepository
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import com.pelnevan.customer.ui.navigation.FriendCodeDestination
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.referralCodeScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.MentionMe
import testsupport.StandIn

/** Entering the name of the friend who referred the member, on the friend-code screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class CartFriendCodeTest {

    @get:Rule
    val compose = createComposeRule()
    private val screens = CartScreens(compose)

    @After
    fun stop() = stopHost()

    // The friend found by name registers the member as referred; the member's reward code
    // shows. Opening the screen enrols nobody.
    @Test
    fun friendsCodeGivesTheMemberAReward() {
        screens.signIn()
        screens.acceptReferralRequests()
        // Runs before the screen opens, so the name typed below has a friend to match.
        runBlocking { screens.koin.get<ReferralRepository>().getShareLink("sam@shop.test", "Mr", "Sam", "Friend", "C-9") }
        screens.show(FriendCodeDestination.route) { referralCodeScreen {} }
        screens.awaitText("Your name")
        compose.onNode(hasSetTextAction()).performTextInput("Sam Friend")
        // With substring off, only a node whose whole text is "Send" matches.
        screens.awaitText("Send", substring = false).performClick()
        val mentionMe = MentionMe.state(StandIn.store)
        screens.await { "jane@shop.test" in mentionMe.referees }
        // getValue cannot throw here, because the wait above ensures the member's email is
        // present.
        screens.awaitText(mentionMe.referees.getValue("jane@shop.test"))
        assertEquals(listOf("sam@shop.test"), mentionMe.referrers.keys.toList())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()
    }
}
