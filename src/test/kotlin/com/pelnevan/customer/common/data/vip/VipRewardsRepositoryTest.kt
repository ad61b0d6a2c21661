/*
 * Runs the VIP rewards repository under Robolectric for a signed-in member whose user state has
 * loaded. It reads the first value of the rewards flow and checks the balance, the level bands,
 * the level pair and the points still needed for the next tier.
 */
package com.pelnevan.customer.common.data.vip

import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.user.UserState
import testsupport.idleUntil
import com.pelnevan.customer.common.signIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class VipRewardsRepositoryTest {

    // The signed-in member's points are placed between the tier thresholds of the CMS
    // tile (500 and 2000, the top tier from VipRewardUpperValue), with the points still missing.
    @Test
    fun progressTowardsTheNextTier() {
        StandIn.reset()
        ApplicationProvider.getApplicationContext<TestTPSApp>().awaitStarted()
        signIn()
        val users = GlobalContext.get().get<UserRepository>()
        users.refreshUserState(force = true)
        idleUntil { users.getUserStateFlow().value is UserState.Success }

        // Reads only the first emission, so the user state must already be Success before this
        // line.
        val rewards = runBlocking { GlobalContext.get().get<VipRewardsRepository>().getUserVipRewardsFlow().first() }
        assertEquals(1200, rewards.userPointsBalance)
        // Each threshold maps to one below the next threshold, and the top band runs to
        // Int.MAX_VALUE.
        assertEquals(mapOf(0 to 499, 500 to 1999, 2000 to Int.MAX_VALUE), rewards.pointsBetweenLevels)
        // 1200 falls in the 500 to 1999 band, so the next threshold is 2000 and 2000 − 1200 = 800.
        assertEquals(800, rewards.missingPointsToNextLevel)
        // For that middle band the pair is 1 and 2, read as current and next level.
        assertEquals(1 to 2, rewards.progressionLevels)
        assertEquals(2000, rewards.maxReachablePoints)
    }
}
