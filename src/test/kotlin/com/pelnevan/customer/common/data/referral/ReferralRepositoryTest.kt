package com.pelnevan.customer.common.data.referral

import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.user.UserState
import testsupport.idleUntil
import com.pelnevan.customer.common.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.MentionMe
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class ReferralRepositoryTest {

    /**
     * Forces a fresh user load and idles until the state flow holds a Success whose uid equals the
     * email, so later calls see this account and not an earlier one.
     */
    private fun signedIn(email: String): UserRepository {
        signIn(email)
        val users = GlobalContext.get().get<UserRepository>()
        users.refreshUserState(force = true)
        idleUntil { (users.getUserStateFlow().value as? UserState.Success)?.user?.uid == email }
        return users
    }

    // A member gets a share link from the referral service (each request signed with the
    // member's token); a friend finds them by name, registers for a coupon and gets a dashboard.
    @Test
    fun memberRefersAFriend() {
        StandIn.reset()
        ApplicationProvider.getApplicationContext<TestTPSApp>().awaitStarted()
        val referral = GlobalContext.get().get<ReferralRepository>()
        // No user is signed in yet, so the link depends only on these arguments.
        val share = runBlocking { referral.getShareLink("jane@shop.test", "ms", "Jane", "Doe", "C0001") }
        assertTrue(share.shareLink.startsWith("https://mention-me.com/m/ol/janedoe"))

        val users = signedIn("tom@shop.test")
        val invite = runBlocking { referral.searchReferralFriend("Jane Doe", "jane@shop.test") }
        val coupon = runBlocking { referral.getReferralCodeForUser(invite, users.getCurrentUser()!!) }
        assertEquals(MentionMe.state(StandIn.store).referees["tom@shop.test"], coupon.code)
        assertTrue(runBlocking { referral.getDashboardUrl() }!!.startsWith("https://tag.mention-me.com/dashboard/tomgray"))
    }
}
