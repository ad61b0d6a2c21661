/*
 * Robolectric tests of the app's guest and user OAuth flows against StandIn. StandIn records each
 * request as a method and host-path string in StandIn.requests and can move its clock forward.
 * Tokens are read back from CredentialsStore, which keeps them as JSON that Gson parses, and
 * outgoing headers are read from app.sent. start() resets StandIn after the app has started, so
 * the counts below cover only the calls each test makes.
 */
package com.gartetra.asw.consumer2.network.network

import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.app.TestConsumerApp
import testsupport.idleUntil
import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.gartetra.asw.consumer2.network.model.oauth.TokenAuthType
import com.gartetra.asw.consumer2.utils.Credentials
import com.gartetra.asw.consumer2.utils.CredentialsStore
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestConsumerApp::class)
class OAuthManagerTest {

    private val app: TestConsumerApp = ApplicationProvider.getApplicationContext()

    /**
     * Returns null when no login token is stored; otherwise it parses the stored JSON into a
     * Token.
     */
    private fun storedLoginToken(): Token? = CredentialsStore.getLoginToken(app)?.let { Gson().fromJson(it, Token::class.java) }

    /**
     * Counts calls to the token endpoint. A count of 1 after two getGuestToken calls shows that
     * the second one was answered from storage.
     */
    private fun tokenRequests() = StandIn.requests.count { it == "POST api.shop.test/authorizationserver/oauth/token" }

    @Before
    fun start() {
        app.awaitStarted()
        // Reset after awaitStarted, so requests sent during start-up stay out of the counts.
        StandIn.reset()
    }

    // A guest token is fetched once, kept with its expiry and handed back while it is valid.
    @Test
    fun guestTokenIsFetchedOnceAndThenReused() {
        val first = runBlocking { app.guestOauthManager.getGuestToken() }
        assertTrue(first.isSuccessful)
        assertEquals(TokenAuthType.GUEST, first.body?.tokenAuthType)
        val stored = Gson().fromJson(CredentialsStore.getGuestToken(app), Token::class.java)
        assertEquals(first.body?.accessToken, stored.accessToken)
        // The stored expirationDate must be later than now, which is what lets the second call
        // reuse the token.
        assertTrue(stored.expirationDate!!.time > System.currentTimeMillis())

        val second = runBlocking { app.guestOauthManager.getGuestToken() }
        assertEquals(first.body?.accessToken, second.body?.accessToken)
        // Only one of the two getGuestToken calls reached the token endpoint.
        assertEquals(1, tokenRequests())
    }

    // Signing in keeps the credentials and the user token, which the API calls then carry.
    @Test
    fun signInStoresCredentialsAndAuthorisesUserCalls() {
        val denied = runBlocking { app.oauthManager.getLoggedUserToken("jane@shop.test", "wrong") }
        // A refused sign-in must leave no credentials stored.
        assertFalse(denied.isSuccessful)
        assertFalse(CredentialsStore.hasCredentials(app))

        val token = runBlocking { app.oauthManager.getLoggedUserToken("jane@shop.test", "Secret123!") }
        assertTrue(token.isSuccessful)
        // The credentials are read back under getStorageName and must equal the ones used to sign
        // in.
        assertEquals(Credentials("jane@shop.test", "Secret123!"), CredentialsStore.loadCredentials(app, app.getStorageName()))
        assertEquals(token.body?.accessToken, storedLoginToken()?.accessToken)

        val user = runBlocking { app.apiManager.userController.getUser() }
        assertEquals("Jane", user.body?.firstName)
        // The last request sent was the user call, and it must carry the new user token.
        assertEquals("bearer ${token.body?.accessToken}", app.sent.last().header("Authorization"))
    }

    // A user token the server no longer accepts is refreshed and the call goes through.
    @Test
    fun rejectedUserTokenIsRefreshedAndTheCallRetried() {
        val old = runBlocking { app.oauthManager.getLoggedUserToken("jane@shop.test", "Secret123!") }.body!!
        // Moving StandIn's clock forward makes the server reject the stored user token on the next
        // call.
        StandIn.advanceClock(24 * 3600)

        val user = runBlocking { app.apiManager.userController.getUser() }

        assertTrue(user.isSuccessful)
        val renewed = storedLoginToken()!!
        // A different access token in storage shows that the retry used a refreshed token, and the
        // last request carried it.
        assertNotEquals(old.accessToken, renewed.accessToken)
        assertEquals("bearer ${renewed.accessToken}", app.sent.last().header("Authorization"))
    }

    // Each time the server stops accepting the user token, later on as well, it is refreshed and the call goes through.
    @Test
    fun userTokenRejectedAgainLaterIsRefreshedEachTime() {
        runBlocking { app.oauthManager.getLoggedUserToken("jane@shop.test", "Secret123!") }
        // Four rounds check that a token refreshed once can itself be refreshed again later.
        repeat(4) {
            StandIn.advanceClock(24 * 3600)
            val user = runBlocking { app.apiManager.userController.getUser() }
            // The message names the round, so a failure shows which refresh broke.
            assertTrue("call ${it + 1}", user.isSuccessful)
        }
    }

    // Signing out forgets the tokens, the credentials and the user, without a server call.
    @Test
    fun signOutForgetsTheSession() {
        runBlocking {
            app.oauthManager.getLoggedUserToken("jane@shop.test", "Secret123!")
            app.apiManager.userController.getUser()
        }
        idleUntil { app.userLiveData.value != null }
        // The request count before logout lets the test show that logout sends nothing to the
        // server.
        val calls = StandIn.requests.size

        app.apiManager.userController.logout(app)
        // logout clears userLiveData on the main looper, so the looper is run until the value is
        // null.
        idleUntil { app.userLiveData.value == null }

        assertEquals(calls, StandIn.requests.size)
        assertNull(CredentialsStore.getLoginToken(app))
        assertFalse(CredentialsStore.hasCredentials(app))
        val afterwards = runBlocking { app.apiManager.userController.getUser() }
        // With the tokens and credentials gone, the user call can no longer succeed.
        assertFalse(afterwards.isSuccessful)
    }
}
