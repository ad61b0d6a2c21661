package com.pelnevan.customer.ui.tab.rewards

import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserRepository
import testsupport.idleUntil
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.di.rewardsViewModels
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class CardEnrollmentViewModelTest {

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        StandIn.reset()
        app.awaitStarted()
        // The rewards view models as the app registers them.
        loadKoinModules(module { rewardsViewModels() })
    }

    private fun signIn(email: String) {
        // A failed login stops the test here, not later at a confusing assertion on the enrolment
        // state.
        assertTrue(runBlocking { GlobalContext.get().get<TokenRepository>().login(email, "Secret123!") }.isSuccessful)
        val users: UserRepository = GlobalContext.get().get()
        // The forced refresh ignores the auth state, so the user state is reloaded for the new
        // token; the wait then holds until the auth flow's first value is true.
        users.refreshUserState(force = true, ignoreAuthState = true)
        idleUntil { runBlocking { users.sharedAuthFlow.first() } }
    }

    /** The view model as the enrolment route builds it, from the route's form name, with its form loaded. */
    private fun enrollment(formName: String): CardEnrollmentViewModel =
        GlobalContext.get().get<CardEnrollmentViewModel> { parametersOf(formName) }.also { viewModel ->
            idleUntil { viewModel.state.value.formUiState.steps.isNotEmpty() }
        }

    /**
     * Looks the field up only in the first step; a name not found there throws a
     * NullPointerException from the !!.
     */
    private fun CardEnrollmentViewModel.enter(name: String, value: Any) =
        onFormAction(FormAction.OnValueChanged(state.value.formUiState.steps[0].rawStep.getFieldByName(name)!!, value))

    /**
     * A getter, so every read recounts. Any POST whose path contains "/loyalty" counts, which
     * covers the physical and the digital enrolment calls alike.
     */
    private val loyaltyPosts get() = StandIn.requests.count { it.startsWith("POST") && it.contains("/loyalty") }

    // A member without a card attaches a physical card; a malformed number is refused by
    // the form before anything is sent.
    @Test
    fun attachAPhysicalCard() {
        signIn("tom@shop.test")
        val viewModel = enrollment("physical-loyalty-enrollment-form")
        assertEquals(CardEnrollmentType.PhysicalLoyaltyEnrollmentForm, viewModel.state.value.type)

        viewModel.enter("cardNumber", "12345")
        // Five digits are refused by the form's own check, so progress ends with no success and no
        // loyalty POST (the count stays 0).
        viewModel.enroll()
        idleUntil { !viewModel.state.value.isInProgress }
        assertFalse(viewModel.state.value.hasEnrolledSuccessfully)
        assertEquals(0, loyaltyPosts)

        viewModel.enter("cardNumber", "6330000000019")
        // The count of 1 also shows that the earlier refused attempt sent nothing.
        viewModel.enroll()
        idleUntil { viewModel.state.value.hasEnrolledSuccessfully }
        assertEquals(1, loyaltyPosts)
    }

    // A digital card asked for by a member who already holds a card: the server's refusal is shown.
    @Test
    fun aDigitalCardForACardHolderIsRefused() {
        signIn("jane@shop.test")
        val viewModel = enrollment("digital-loyalty-enrollment-form")
        viewModel.enter("terms", true)
        viewModel.enroll()
        // Two conditions: the request seen proves the call reached the server, and the cleared
        // progress flag means the refusal was handled before the state is read.
        idleUntil { StandIn.requests.any { it.startsWith("POST") && it.endsWith("/loyalty/digital") } && !viewModel.state.value.isInProgress }
        assertFalse(viewModel.state.value.hasEnrolledSuccessfully)
        assertNotNull(viewModel.state.value.error)
    }
}
