/*
 * Robolectric tests of the account-side API controllers reached through app.apiManager. Each one
 * runs against StandIn after the app has started and StandIn has been reset. Most tests first call
 * signIn, which stores a user token through oauthManager. They then call a controller and check
 * both the response and the state it leaves behind: CredentialsStore, the app's user LiveData or
 * ConsumerApp.user, StandIn.store, or Firestore documents. Test bodies run in runBlocking, so
 * suspend calls are made directly. idleUntil runs the main looper where the app publishes results
 * asynchronously.
 */
package com.gartetra.asw.consumer2.network.network.controller

import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.app.ConsumerApp
import com.gartetra.asw.consumer2.app.TestConsumerApp
import testsupport.idleUntil
import com.gartetra.asw.consumer2.network.model.consent.Consent
import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplatesWrapper
import com.gartetra.asw.consumer2.network.model.user.CustomerAgreements
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.asw.consumer2.utils.AccountDeletionConfig
import com.gartetra.asw.consumer2.utils.AccountDeletionUtils
import com.gartetra.asw.consumer2.utils.Credentials
import com.gartetra.asw.consumer2.utils.CredentialsStore
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestConsumerApp::class)
class AccountControllersTest {

    private val app: TestConsumerApp = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use reads app.apiManager at that moment and does not keep a reference
     * taken when the test class was built.
     */
    private val api get() = app.apiManager

    @Before
    fun start() {
        app.awaitStarted()
        // StandIn is reset after start-up, so requests sent while the app started are not part of
        // what a test sees.
        StandIn.reset()
    }

    /**
     * Defaults to the first test login. The assertion stops the test at once if sign-in is
     * refused, so a later failure points at the controller under test.
     */
    private fun signIn(user: String = "jane@shop.test", password: String = "Secret123!") = runBlocking {
        assertTrue(app.oauthManager.getLoggedUserToken(user, password).isSuccessful)
    }

    // The profile is fetched, kept as the app's user, and updated.
    @Test
    fun profileIsReadKeptAndUpdated() = runBlocking {
        signIn()
        assertEquals("Jane", api.userController.getUser().body?.firstName)
        // getUser also publishes the user to userLiveData on the main looper, so the test idles
        // until that uid appears.
        idleUntil { app.userLiveData.value?.uid == "jane@shop.test" }

        // updateUser sends only the changed field, and reading the user again shows the server
        // kept the change.
        assertTrue(api.userController.updateUser(mapOf("firstName" to "Janet")).isSuccessful)
        assertEquals("Janet", api.userController.getUser().body?.firstName)
    }

    // A guest asking for a profile, with no login stored and a guest token already kept, gets the
    // server's refusal.
    @Test
    fun guestAskingForTheProfileGetsTheRefusal() = runBlocking {
        // Both oauthManager and guestOauthManager fetch a guest token, so one is kept while no
        // login is stored.
        assertTrue(app.oauthManager.getGuestToken().isSuccessful)
        assertTrue(app.guestOauthManager.getGuestToken().isSuccessful)

        val user = api.userController.getUser()
        // The refusal arrives as a response with code 403 and the server's text in errorMessage,
        // not as an exception.
        assertEquals(403, user.response?.code())
        assertEquals("Access is denied", user.errorMessage)
    }

    // A new account is registered and signed-in credentials are kept.
    @Test
    fun registeringKeepsTheCredentialsAndTheUser() = runBlocking {
        val credentials = Credentials("ann@shop.test", "Welcome123")
        // registerUser takes the form map and the credentials apart, and stores the credentials
        // once the account is made.
        val registered = api.userController.registerUser(
            mapOf("uid" to "ann@shop.test", "password" to "Welcome123", "firstName" to "Ann", "lastName" to "Lee"), credentials
        )
        assertTrue(registered.isSuccessful)
        assertEquals(credentials, CredentialsStore.loadCredentials(app, app.getStorageName()))
        // The new account also becomes the app's user, published on the main looper.
        idleUntil { app.userLiveData.value?.uid == "ann@shop.test" }

        val duplicate = api.userController.registerUser(
            mapOf("uid" to "ann@shop.test", "password" to "Welcome123", "firstName" to "Ann", "lastName" to "Lee"), credentials
        )
        // Registering the same uid again is refused, and the server's message is passed back in
        // errorMessage.
        assertEquals("User already exists", duplicate.errorMessage)
    }

    // After an e-mail or password change the stored login follows, and signs in again.
    @Test
    fun changedLoginAndPasswordReplaceTheStoredOnes() = runBlocking {
        signIn()
        // changeLoginName replaces only the login in the stored credentials and keeps the
        // password.
        assertTrue(api.userController.changeLoginName(params = mapOf("newLogin" to "janet@shop.test", "password" to "Secret123!"), newLogin = "janet@shop.test").isSuccessful)
        assertEquals(Credentials("janet@shop.test", "Secret123!"), CredentialsStore.loadCredentials(app, app.getStorageName()))

        // changePassword then replaces the password and keeps the login that was changed just
        // before.
        assertTrue(api.userController.changePassword(params = mapOf("old" to "Secret123!", "new" to "Changed456"), newPassword = "Changed456").isSuccessful)
        assertEquals(Credentials("janet@shop.test", "Changed456"), CredentialsStore.loadCredentials(app, app.getStorageName()))

        // The old token was revoked; the stored login signs in again on the next call.
        assertEquals("janet@shop.test", api.userController.getUser().body?.uid)
    }

    // A password reset is asked for by e-mail.
    @Test
    fun passwordResetIsRequested() = runBlocking {
        // No sign-in is needed, and the request is checked in StandIn.store, where the e-mail must
        // be listed among the password resets.
        assertTrue(api.forgottenPasswordController.forgotPasswordTokens(mapOf("userId" to "tom@shop.test")).isSuccessful)
        assertTrue("tom@shop.test" in StandIn.store.passwordResets)
    }

    // The customer agreements are read and saved.
    @Test
    fun agreementsAreReadAndSaved() = runBlocking {
        signIn()
        // termsUpdateRequired starts out false for this user.
        assertEquals(false, api.userController.getAgreements().body?.termsUpdateRequired)
        // The saved agreements come back in the response and again on the next read.
        val saved = api.userController.updateAgreements(agreements = CustomerAgreements(privacyUpdateRequired = true, termsUpdateRequired = false))
        assertEquals(true, saved.body?.privacyUpdateRequired)
        assertEquals(true, api.userController.getAgreements().body?.privacyUpdateRequired)
    }

    // The deletion e-mail is queued in Firestore and the account is deactivated.
    @Test
    fun deletingTheAccountQueuesTheEmailAndDeactivates() = runBlocking {
        signIn()
        api.userController.getUser()
        // Waits for ConsumerApp.user before sending, because the template data checked below
        // carries this user's customer id and card number.
        idleUntil { ConsumerApp.user != null }

        var sent = false
        // The config gives the collection, the document id prefix, the recipient and the template
        // name. onSuccess sets sent, which idleUntil waits for.
        AccountDeletionUtils.sendDeletionEmail(AccountDeletionConfig("mail", "delete-", "privacy@shop.test", "account-deletion"), onSuccess = { sent = true })
        idleUntil { sent }
        // single fails unless exactly one document sits under mail with the delete- prefix.
        val document = FirebaseFirestore.getInstance().documents.entries.single { it.key.startsWith("mail/delete-") }.value
        assertEquals("privacy@shop.test", document["to"])
        assertEquals(mapOf("name" to "account-deletion", "data" to mapOf("customerId" to "C0001", "cardNumber" to "6330000000033")), document["template"])

        assertTrue(api.userController.deactivateCustomerForm().isSuccessful)
        // Deactivation is checked on the server's user record, not only on the response.
        assertTrue(StandIn.store.users.getValue("jane@shop.test").deactivated)
    }

    // A loyalty card is attached, and a customer is found from the card.
    @Test
    fun loyaltyCardIsAttachedAndFindsTheCustomer() = runBlocking {
        // Signs in as the second test login, so that the card goes to that user.
        signIn("tom@shop.test")
        assertTrue(api.userController.attachLoyaltyCard(mapOf("cardNumber" to "6330000000019")).isSuccessful)
        val tom = api.userController.getUser().body!!
        // The card number attached is reported back as fullCardNumber.
        assertEquals("6330000000019", tom.loyaltyInformation?.fullCardNumber)

        // getUserFromLoyalty finds the same customer from the user's loyalty data.
        assertEquals("Tom", api.loyaltyController.getUserFromLoyalty(tom).body?.firstName)
        assertFalse(api.userController.requestLoyaltyCard(emptyMap()).isSuccessful)
    }

    // The favourite-brand offer is activated, and VIP rewards are read by code.
    @Test
    fun offerIsActivatedAndVipRewardsRead() = runBlocking {
        signIn()
        // A local function rather than a value, so each call reads the offers again. single fails
        // unless exactly one offer and one FavouriteBrand category offer come back.
        fun favourite() = runBlocking { api.userController.getUserOffers().body?.offers?.single()?.categoryOffers?.single { it.bundleName == "FavouriteBrand" } }
        assertEquals(false, favourite()?.activated)

        // setUserOffer activates the offer by its id, and the second read shows activated as true.
        assertTrue(api.userController.setUserOffer(offerId = "aurel").isSuccessful)
        assertEquals(true, favourite()?.activated)

        // getVipRewards returns a map keyed by reward code, so the code asked for reads back its
        // reward.
        assertEquals("Mini Eau de Parfum", api.userController.getVipRewards("VIP-MINI").body?.get("VIP-MINI")?.name)
    }

    // The user's gift cards in use are listed, a spent one as redeemed.
    @Test
    fun activeGiftCardsAreListed() = runBlocking {
        signIn()
        val cards = api.userController.getGiftCards().body!!
        // An active card and a redeemed card are both listed, in that order, with the status keys
        // as the server sends them.
        assertEquals(listOf("6000000000000001" to "gift.card.status.type.active", "6000000000000003" to "gift.card.status.type.redeemed"),
            cards.giftCards?.map { it.cardNumber to it.status })
        // The summed balance comes back as totalAvailableBalance.
        assertEquals(50.0, cards.totalAvailableBalance?.value)
    }

    // The saved payment cards are listed.
    @Test
    fun savedPaymentCardsAreListed() = runBlocking {
        signIn()
        val payments = api.paymentDetailsController.getPaymentDetailsList("current", true).body!!
        // Card numbers come back masked, with only the last four digits shown.
        assertEquals(listOf("************1111"), payments.payments.map { it.cardNumber })
    }

    // Consents are grouped by their group's order and a change is saved.
    @Test
    fun consentsAreGroupedAndSaved() = runBlocking {
        signIn()
        val consents = api.consentController
        val groups = consents.getConsentTemplateGroups().body!!
        val templates = consents.getConsentTemplates().body!!.consentTemplates!!
        // groupTemplates pairs each group with its templates, ordered by the groups' order.
        assertEquals(
            listOf("MARKETING" to listOf("MARKETING_EMAIL", "MARKETING_SMS"), "PERSONALISATION" to listOf("PERSONALISED_OFFERS")),
            consents.groupTemplates(groups, templates).map { it.consentTemplateGroup?.id to it.consentTemplate!!.map { t -> t.id } }
        )

        // Only the SMS template is sent, with its currentConsent replaced before saving. The next
        // read must show it active.
        val sms = templates.single { it.id == "MARKETING_SMS" }.apply { currentConsent = Consent(true, null, "true", null, null) }
        assertTrue(consents.updateCustomerConsents(consents = ConsentTemplatesWrapper(listOf(sms))).isSuccessful)
        assertEquals(true, consents.getConsentTemplates().body!!.consentTemplates!!.single { it.id == "MARKETING_SMS" }.currentConsent?.active)
    }

    // The address book is read, added to, changed and pruned.
    @Test
    fun addressBookIsKept() = runBlocking {
        signIn()
        val addresses = api.addressController
        // A1 is both a shipping and a billing address, while A2 is a shipping address only.
        assertEquals(listOf("A1", "A2"), addresses.getShippingAddresses().body?.addresses?.map { it.id })
        assertEquals(listOf("A1"), addresses.getBillingAddresses().body?.addresses?.map { it.id })

        // addAddress returns the new address with the id the server gave it, which the next calls
        // use.
        val added = addresses.addAddress(mapOf("firstName" to "Jane", "lastName" to "Doe", "line1" to "5 Park Road", "town" to "Leeds",
            "postalCode" to "LS1 1AA", "country" to mapOf("isocode" to "GB"))).body!!
        // updateAddress sends only line2 for the new address's id.
        assertTrue(addresses.updateAddress(mapOf("line2" to "Unit 3"), addressId = added.id!!).isSuccessful)
        assertTrue(addresses.deleteAddress(addressId = "A2").isSuccessful)

        val book = addresses.getShippingAddresses().body!!.addresses
        // A2 is gone and the new address follows A1, so an added address goes to the end of the
        // book.
        assertEquals(listOf("A1", added.id), book.map { it.id })
        assertEquals("Unit 3", book.last().line2)
    }
}
