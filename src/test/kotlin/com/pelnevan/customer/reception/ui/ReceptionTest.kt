package com.pelnevan.customer.reception.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.unwrapEvent
import com.pelnevan.customer.awaitServices
import testsupport.idleUntil
import com.pelnevan.customer.reception.ui.login.ForgottenPasswordViewModel
import com.pelnevan.customer.reception.ui.login.LoginViewModel
import com.pelnevan.customer.reception.ui.login.UiAction
import com.pelnevan.customer.reception.ui.shared.data.GuestOperationAction
import com.pelnevan.customer.reception.ui.shared.data.GuestOperationViewModel
import com.pelnevan.customer.reception.ui.tutorial.data.TutorialViewModel
import com.pelnevan.customer.reception.ui.welcome.data.WelcomeAction
import com.pelnevan.customer.reception.ui.welcome.data.WelcomeEffect
import com.pelnevan.customer.reception.ui.welcome.data.WelcomeViewModel
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.R
import testsupport.StandIn

/**
 * The sign-in gate's screens as their Koin definitions build them (receptionModule, app ViewModels)
 * on the running App, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class ReceptionTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val koin get() = GlobalContext.get()

    private fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

    @Before
    fun seed() {
        awaitServices()
        StandIn.reset()
        idleUntil { koin.get<UserRepository>().sharedAuthFlow.replayCache.isNotEmpty() }
    }

    @After
    fun stop() = stopHost()

    // The e-mail step finds the account (the form's step answers 400 for a registered
    // e-mail), the password step signs in and the member is loaded.
    @Test
    fun signInWithEmailThenPassword() {
        val login = koin.get<LoginViewModel> { parametersOf("jane@shop.test") }
        login.dispatch(UiAction.SubmitForm)
        idleUntil { login.state.value.isEmailValid }

        login.dispatch(UiAction.SetPassword("Secret123!"))
        login.dispatch(UiAction.SubmitForm)
        idleUntil { login.state.value.isLoggedIn }
        idleUntil { koin.get<UserRepository>().sharedAuthFlow.replayCache.last() }
        // The member is loaded in the user repository's own scope, which the login does not wait for.
        idleUntil { StandIn.requests.any { it == "GET api.shop.test/occ/v2/shop/users/current" } }
    }

    // Its branches: an unknown e-mail stays on the e-mail step with an error, a wrong
    // password leaves the user signed out with an error.
    @Test
    fun unknownEmailAndWrongPasswordAreRefused() {
        val unknown = koin.get<LoginViewModel> { parametersOf("nobody@shop.test") }
        unknown.dispatch(UiAction.SubmitForm)
        idleUntil { unknown.state.value.error != null }
        assertFalse(unknown.state.value.isEmailValid)

        val wrong = koin.get<LoginViewModel> { parametersOf("tom@shop.test") }
        wrong.dispatch(UiAction.SubmitForm)
        idleUntil { wrong.state.value.isEmailValid }
        wrong.dispatch(UiAction.SetPassword("not-it"))
        wrong.dispatch(UiAction.SubmitForm)
        idleUntil { wrong.state.value.error != null }
        assertFalse(wrong.state.value.isLoggedIn)
    }

    // The reset request reaches the shop for the e-mail and the confirmation shows.
    @Test
    fun forgottenPasswordSendsTheReset() {
        val reset = koin.get<ForgottenPasswordViewModel>()
        reset.recoverPassword("jane@shop.test")
        idleUntil { reset.state.value.recoverySuccess }
        assertEquals(listOf("jane@shop.test"), StandIn.store.passwordResets)
    }

    // A guest opens the app and signs up: the e-mail step, then the personal details
    // under it, then the last page's terms. Continue there with the box unticked (it stays off
    // until the box is ticked); once ticked, Continue creates the account and signs it in.
    @Test
    fun registrationCreatesTheAccountAfterTheTermsAreTicked() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { controller.get().contentReady.value }
        val signUp = app.getString(R.string.butt_sign_up)
        idleUntil { shows(signUp) }
        compose.onNodeWithText(signUp, ignoreCase = true).performScrollTo().performClick()
        fun type(field: String, value: String) {
            idleUntil { shows(field) }
            compose.onNode(hasSetTextAction() and hasText(field)).performTextInput(value)
        }
        val cta = hasText(app.getString(R.string.ctaButtonLabel), ignoreCase = true)
        fun tapContinue() = compose.onAllNodes(cta)[0].performClick()
        type("E-mail", "kim@shop.test")
        type("Password", "Secret123!")
        tapContinue()
        type("First name", "Kim")
        type("Last name", "Park")
        tapContinue()
        idleUntil { shows("I accept the terms") && !shows("First name") }

        tapContinue()
        compose.onNode(isToggleable()).performClick()
        idleUntil { compose.onAllNodes(cta and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        tapContinue()
        idleUntil { StandIn.store.users["kim@shop.test"] != null }
        assertEquals("Park", StandIn.store.users["kim@shop.test"]!!.profile.get("lastName").asString)
        idleUntil { koin.get<UserRepository>().sharedAuthFlow.replayCache.last() }
        // The activity goes with its test, or its screens would stay among the next test's roots.
        controller.pause().stop().destroy()
    }

    // An e-mail that has an account: a guest opens the app, signs up with the member's
    // e-mail, and the form's first step is refused as already registered: the dialog offers to
    // sign in instead (with that e-mail), and no account is made.
    @Test
    fun signUpWithARegisteredEmailOffersSignIn() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { controller.get().contentReady.value }
        val signUp = app.getString(R.string.butt_sign_up)
        idleUntil { shows(signUp) }
        compose.onNodeWithText(signUp, ignoreCase = true).performScrollTo().performClick()
        idleUntil { shows("E-mail") }
        compose.onNode(hasSetTextAction() and hasText("E-mail")).performTextInput("jane@shop.test")
        compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput("Secret123!")
        compose.onNodeWithText(app.getString(R.string.ctaButtonLabel), ignoreCase = true).performClick()

        idleUntil { shows("Already Registered", substring = true) }
        // The already-registered dialog is the only one: the generic error does not cover it.
        assertFalse(shows(app.getString(R.string.error_default)))
        assertEquals(setOf("jane@shop.test", "tom@shop.test"), StandIn.store.users.keys)
        compose.onNodeWithText("LOGIN").performClick()
        idleUntil { shows(app.getString(R.string.login_headline)) && shows("jane@shop.test") }
    }

    // "Continue shopping" on the welcome screen opens the tutorial the first time, then
    // goes back; the guest-purchase flag the screen sets is the one the cart reads (one shared
    // instance).
    @Test
    fun continueShoppingAsGuest() {
        runBlocking { koin.get<DataStore<Preferences>>().edit { it.clear() } }
        val welcome = koin.get<WelcomeViewModel>()
        val effects = mutableListOf<WelcomeEffect>()
        MainScope().launch { welcome.events.unwrapEvent("test").collect { effects += it } }
        welcome.dispatch(WelcomeAction.ContinueShopping)
        idleUntil { effects.size == 1 }
        welcome.dispatch(WelcomeAction.ContinueShopping)
        idleUntil { effects.size == 2 }
        assertEquals(listOf(WelcomeEffect.OpenTutorial(true), WelcomeEffect.Back), effects)

        val guest = koin.get<GuestOperationViewModel>()
        guest.dispatch(GuestOperationAction.SetGustPurchaseFlag(true))
        idleUntil { guest.state.value.guestPurchaseEnable }
        assertSame(guest, koin.get<GuestOperationViewModel>())
    }

    // The tutorial opens with the member features and the shop's country, and keeps the
    // two flags it was opened with in their order.
    @Test
    fun tutorialShowsFeaturesAndCountry() {
        val tutorial = koin.get<TutorialViewModel> { parametersOf(true, false) }
        idleUntil { tutorial.state.value.features.items.isNotEmpty() && tutorial.state.value.country != null }
        assertTrue(tutorial.state.value.guestLogin)
        assertFalse(tutorial.state.value.guestLoginConfirmation)
        assertNotNull(tutorial.state.value.country)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()

        @AfterClass
        @JvmStatic
        fun leave() = leaveHost()
    }
}
