package com.pelnevan.customer.ui.tab.rewards.card.data

import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserRepository
import testsupport.idleUntil
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class CardViewModelTest {

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        StandIn.reset()
        app.awaitStarted()
        // As the main activity does at its start: the server's configuration groups (minimum age)
        // and the engraving configuration. Both waited for here: the card waits for the groups, and
        // a fetch still running when the test signs in can get its guest token after the member's
        // and replace it.
        val config = GlobalContext.get().get<ConfigRepository>()
        config.fetchRemoteConfigurations()
        idleUntil { config.primaryConfigView.value != null && config.secondaryConfigView.value != null }
        // Registered as di/RewardsViewModels.kt registers it.
        loadKoinModules(module { viewModel { CardViewModel(get(), get(), get(), get()) } })
    }

    private fun cardViewModel(): CardViewModel = GlobalContext.get().get()

    private fun signIn(email: String) {
        val tokens: TokenRepository = GlobalContext.get().get()
        val users: UserRepository = GlobalContext.get().get()
        assertTrue(runBlocking { tokens.login(email, "Secret123!") }.isSuccessful)
        users.refreshUserState(force = true, ignoreAuthState = true)
        idleUntil { runBlocking { users.sharedAuthFlow.first() } }
    }

    private fun CardViewModel.card() = state.value.data.dataValue()

    // A guest gets the guest pitch with the benefits; a card holder gets the card and
    // VIP points; a signed-in user without a card gets no card number.
    @Test
    fun guestCardHolderAndUserWithoutCard() {
        val viewModel = cardViewModel()
        idleUntil { viewModel.card() == CardState.Guest && viewModel.state.value.features.items.isNotEmpty() }

        signIn("jane@shop.test")
        idleUntil { viewModel.card() is CardState.Logged }
        val jane = viewModel.card() as CardState.Logged
        assertTrue(jane.cardNumber!!.endsWith("0033"))
        assertFalse(jane.hasAgeRestrictions)
        assertEquals(1200, jane.userVipRewardsState.userPointsBalance)
    }

    // A card holder whose age is the configured minimum (16) gets the card.
    @Test
    fun aCardHolderOfTheMinimumAgeHasNoAgeRestrictions() {
        synchronized(StandIn.store) {
            StandIn.store.user("jane@shop.test")!!.profile.addProperty("dateOfBirth", LocalDate.now(ZoneOffset.UTC).minusYears(16).toString())
        }
        signIn("jane@shop.test")
        val viewModel = cardViewModel()
        idleUntil { viewModel.card() is CardState.Logged }
        assertFalse((viewModel.card() as CardState.Logged).hasAgeRestrictions)
    }

    @Test
    fun aUserWithoutACardHasNoCardNumber() {
        signIn("tom@shop.test")
        val viewModel = cardViewModel()
        idleUntil { viewModel.card() is CardState.Logged }
        assertNull((viewModel.card() as CardState.Logged).cardNumber)
    }
}
