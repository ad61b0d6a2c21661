package com.pelnevan.customer.common.data.user

import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.app.ConsumerApp
import com.gartetra.asw.consumer2.utils.AccountDeletionConfig
import com.gartetra.asw.consumer2.utils.CredentialsStore
import com.google.firebase.firestore.FirebaseFirestore
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.Environments
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.entities.user.EUserFeature
import testsupport.idleUntil
import com.pelnevan.customer.common.signIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class UserRepositoryTest {

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()
    private lateinit var users: UserRepository
    private lateinit var tokens: TokenRepository

    @Before
    fun start() {
        StandIn.reset()
        app.awaitStarted()
        users = GlobalContext.get().get()
        tokens = GlobalContext.get().get()
    }

    private fun signedIn(): Boolean = runBlocking { users.sharedAuthFlow.first() }

    // A sign-in is seen by the signed-in state and a sign-out ends it.
    @Test
    fun signInAndOutChangeTheSignedInState() {
        assertFalse(signedIn())
        signIn()
        assertTrue(runBlocking { users.awaitUserAuthentication() })

        users.logout()
        idleUntil { !signedIn() }
        assertNull(CredentialsStore.getLoginToken(app))
    }

    // The current user is fetched for the signed-in account and kept as its state.
    @Test
    fun theSignedInUserIsLoaded() {
        signIn()
        users.refreshUserState(force = true)
        idleUntil { users.getUserStateFlow().value is UserState.Success }
        assertEquals("Jane", users.getCurrentUser()?.firstName)
        assertEquals("jane@shop.test", runBlocking { users.getUser(DataSource.Loading) }?.uid)
    }

    // The user id is the card number of the user signed in after the repository was made.
    @Test
    fun theUserIdFollowsTheSignedInUser() {
        signIn()
        users.refreshUserState(force = true)
        idleUntil { users.getUserStateFlow().value is UserState.Success }
        assertEquals("6330000000033", users.getUserId())
    }

    // A registration creates the account and signs it in.
    @Test
    fun registrationCreatesAndSignsIn() {
        val user = runBlocking {
            users.registerUser(mapOf("uid" to "ann@shop.test", "password" to "Secret123!", "firstName" to "Ann", "lastName" to "Lee", "titleCode" to "ms"))
        }
        assertEquals("ann@shop.test", user.uid)
        idleUntil { signedIn() }
        assertTrue(StandIn.store.users.containsKey("ann@shop.test"))
    }

    // A reset is requested for an address, and a password change signs in again
    // with the new password.
    @Test
    fun passwordResetAndChange() {
        runBlocking { users.requestPasswordReset("tom@shop.test") }
        assertEquals(listOf("tom@shop.test"), StandIn.store.passwordResets)

        signIn()
        runBlocking { users.changePassword(mapOf("oldPassword" to "Secret123!", "newPassword" to "Newer456!")) }
        assertEquals("Newer456!", StandIn.store.users["jane@shop.test"]!!.password)
        assertTrue(signedIn())
    }

    // A refresh that cannot sign in again ends the session.
    @Test
    fun failedCredentialRefreshSignsOut() {
        signIn()
        StandIn.store.users["jane@shop.test"]!!.password = "Changed789!"
        val error = runCatching { runBlocking { users.refreshCredentials(email = null, password = "Wrong000!") } }.exceptionOrNull()
        assertTrue(error is AppException.RefreshCredentialFailed)
        idleUntil { !signedIn() }
    }

    // A digital card is requested for the user, and agreements are read and saved.
    @Test
    fun loyaltyCardAndAgreements() {
        signIn("tom@shop.test")
        assertTrue(runBlocking { users.requestDigitalLoyaltyCard(mapOf("cardType" to "DIGITAL")) }.isSuccessful)
        idleUntil { users.getCurrentUser()?.loyalty == true }

        val agreements = runBlocking { users.getAgreements() }!!
        runBlocking { users.updateAgreements(agreements.copy(termsUpdateRequired = agreements.termsUpdateRequired != true)) }
        assertEquals(agreements.termsUpdateRequired != true, runBlocking { users.getAgreements() }?.termsUpdateRequired)
    }

    // The deletion request is written for the signed-in customer with the mail template
    // the configuration names.
    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun deletionRequestIsWritten() {
        signIn()
        users.refreshUserState(force = true)
        idleUntil { ConsumerApp.user != null }
        @Suppress("UNCHECKED_CAST")
        val parameters = runBlocking { GlobalContext.get().get<ConfigRepository>().getValue(AppConfigKey.DeleteAccountParameters) } as HashMap<String, String>
        // The write's listeners run on the main thread, which idleUntil keeps running.
        val sent = CoroutineScope(Dispatchers.IO).async { users.sendDeletionEmail(AccountDeletionConfig.fromMap(parameters)) }
        idleUntil { sent.isCompleted }
        assertEquals(UserRepository.DeletionEmailState.LoadingState, sent.getCompleted())
        val request = FirebaseFirestore.getInstance().documents.filterKeys { it.startsWith("mail/account-deletion-") }.values.last()
        assertEquals("privacy@shop.test", request["to"])
        assertEquals(mapOf("name" to "account_deletion", "data" to mapOf("customerId" to "C0001", "cardNumber" to "6330000000033")), request["template"])
    }

    // The features follow the country (no delivery feature in Ireland), and the tutorial
    // is asked for once.
    @Test
    fun featuresFollowTheCountryAndTheTutorialShowsOnce() {
        val features = GlobalContext.get().get<UserFeaturesRepository>()
        assertTrue(EUserFeature.DELIVERY in runBlocking { features.collectFeatures().first() })
        GlobalContext.get().get<ConfigRepository>().setLocale(Environments.IrelandUk.locale)
        assertEquals(listOf(EUserFeature.BRAND, EUserFeature.EXTRAS, EUserFeature.BIRTHDAY, EUserFeature.OFFERS),
            runBlocking { features.collectFeatures().first() })

        assertTrue(runBlocking { features.needTutorial() })
        assertFalse(runBlocking { features.needTutorial() })
    }
}
