/*
 * Tests the cart controller from the app's api manager under Robolectric. Each test starts from
 * the state StandIn.reset leaves once the app has started. Helpers sign in a fixed user, build
 * one-product entries, read the current cart, and assert that a wrapped response succeeded,
 * reporting its error message if not. A guest's cart is tied to the guid saved in CredentialsStore
 * under the app's storage name, so several tests read that guid to find the cart in StandIn.store
 * or to check that it is gone. Tests add entries first, then change delivery, payment, vouchers or
 * gift cards, and read the cart again to see the effect.
 */
package com.gartetra.asw.consumer2.network.network.controller

import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.app.TestConsumerApp
import com.gartetra.asw.consumer2.network.model.cart.AdditionalDeliveryInfo
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.ConfigurationInfo
import com.gartetra.asw.consumer2.network.model.order.ConfigurationInfos
import com.gartetra.asw.consumer2.network.model.order.OrderEntries
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryModeList
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentModeList
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.user.GuestUser
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.gartetra.asw.consumer2.utils.CredentialsStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
class CartControllerTest {

    private val app: TestConsumerApp = ApplicationProvider.getApplicationContext()
    /**
     * A getter rather than a stored value, so each use reads cartController from the app's current
     * api manager.
     */
    private val carts get() = app.apiManager.cartController

    @Before
    fun start() {
        // Runs before each test: it waits until the app has started and then resets StandIn, so
        // requests and stored carts from earlier tests are not counted.
        app.awaitStarted()
        StandIn.reset()
    }

    /**
     * Signs in with fixed credentials through the OAuth manager and fails the test at once if the
     * token call was not successful.
     */
    private fun signIn() = runBlocking { assertTrue(app.oauthManager.getLoggedUserToken("jane@shop.test", "Secret123!").isSuccessful) }

    /**
     * Builds an entry that holds only a product code; quantity defaults to 1, so entry("P500", 2)
     * asks for two.
     */
    private fun entry(code: String, quantity: Int = 1) = OrderEntry(product = Product(code = code), quantity = quantity)

    /**
     * Fetches the current cart and casts its body; a reply without a Cart body makes the cast
     * throw, which fails the test.
     */
    private fun cart(): Cart = runBlocking { carts.getCurrentCart().body as Cart }

    /**
     * Asserts success with the response's error message as the failure text, or "failed" when that
     * is null, and returns the same wrapper so calls such as .ok().body can chain.
     */
    private fun ApiResponseWrapper<*>.ok() = apply { assertTrue(errorMessage ?: "failed", isSuccessful) }

    /**
     * Reads the guid saved on the device under the cart guid key and the app's storage name; it is
     * null when no guest cart has been saved.
     */
    private fun storedGuid() = CredentialsStore.getValue(app, "asw_consumer_key_cart_guid", app.getStorageName())

    // A guest's cart is made once and found again by the guid kept on the device.
    @Test
    fun guestCartIsCreatedOnceAndKeptByGuid() {
        // The first read makes a guest cart and saves its guid.
        val first = cart()
        assertEquals(first.guid, storedGuid())
        assertEquals(first.guid, cart().guid)
        // Exactly one anonymous cart creation request shows that the second read reused the saved
        // guid instead of making a new cart.
        assertEquals(1, StandIn.requests.count { it == "POST api.shop.test/occ/v2/shop/users/anonymous/carts" })

        signIn()
        // Once signed in, the current cart carries a code.
        assertNotNull(cart().code)
        // The first and second parts of the result are compared as a pair, and both must be
        // "current".
        assertEquals("current" to "current", runBlocking { carts.handleCartChoice() }.let { it.first to it.second })
    }

    // After sign-in the guest cart is merged into the user's cart.
    @Test
    fun guestCartIsMergedAfterSignIn() = runBlocking {
        carts.addToCart(entry("P400")).ok()
        // Captured before sign-in and passed below as the cart to merge from.
        val guestGuid = storedGuid()!!
        signIn()
        // Reads the signed-in user's cart before the merge call targets "current".
        cart()

        // Merges the guest cart, named by its guid, into the user's "current" cart with FULL
        // fields; the user cart then holds the single P400 entry.
        carts.mergeCart("current", guestGuid, com.gartetra.asw.consumer2.network.services.FieldsRequested.FULL).ok()
        assertEquals(listOf("P400"), cart().entries?.map { it.product?.code })
    }

    // Entries are added one or several at a time, changed and removed; the cart is deleted.
    @Test
    fun entriesAreAddedChangedAndRemoved() = runBlocking {
        carts.addToCart(entry("P400")).ok()
        carts.addToCartMulti(OrderEntries(listOf(entry("P500", 2), entry("P600")))).ok()
        // Entries come back in the order they were added: the single add first, then the two from
        // the multi add.
        val entries = cart().entries!!
        assertEquals(listOf("P400" to 1, "P500" to 2, "P600" to 1), entries.map { it.product?.code to it.quantity })

        // Edits work on the copies just read: the first entry gets quantity 3 through copy, the
        // second (P500) is deleted as an entry, and P600 by product code, which leaves only P400
        // with quantity 3.
        carts.updateEntry(entries[0].copy(quantity = 3)).ok()
        carts.deleteEntry(entries[1]).ok()
        carts.deleteEntriesByProductCode(listOf("P600")).ok()
        assertEquals(listOf("P400" to 3), cart().entries!!.map { it.product?.code to it.quantity })

        // The guid is taken before deleting, so the check below can look for that cart in
        // StandIn.store.
        val guid = storedGuid()
        carts.deleteCart().ok()
        assertTrue(StandIn.store.carts.none { it.guid == guid })
    }

    // A promo code is applied and taken off again.
    @Test
    fun promoCodeIsAppliedAndRemoved() = runBlocking {
        carts.addToCart(entry("P400")).ok()
        carts.addVoucher("SAVE10").ok()
        assertEquals(listOf("SAVE10"), cart().appliedVouchers?.map { it.code })
        // An unknown code is refused with this exact error message.
        assertEquals("This promo code is not valid.", carts.addVoucher("NOPE").errorMessage)

        carts.deleteVoucher("SAVE10").ok()
        // orEmpty treats a null voucher list as empty, so the check holds whether the cart drops
        // the list or returns it empty.
        assertEquals(emptyList<String>(), cart().appliedVouchers.orEmpty().map { it.code })
    }

    // Delivery modes are offered and chosen, the delivery address set and changed, and
    // collection stores listed.
    @Test
    fun deliveryIsChosen() = runBlocking {
        signIn()
        carts.addToCart(entry("P400")).ok()
        // The body is cast to DeliveryModeList and only the mode codes are kept.
        val modes = (carts.getDeliveryModes().body as DeliveryModeList).deliveryModes!!.map { it.code }
        assertTrue("standard-gross" in modes)

        carts.setDeliveryModeWithInfo("standard-gross", AdditionalDeliveryInfo()).ok()
        carts.setDeliveryAddress("A1").ok()
        // Contact details go as a map; the phone then appears on the delivery address read back
        // below.
        carts.updateDeliveryContactDetails(mapOf("phone" to "07700900123")).ok()
        val chosen = cart()
        assertEquals("standard-gross", chosen.deliveryMode?.code)
        assertEquals("A1" to "07700900123", chosen.deliveryAddress?.id to chosen.deliveryAddress?.phone)

        // Removing the delivery mode leaves the cart's deliveryMode null.
        carts.deleteDeliveryMode().ok()
        assertNull(cart().deliveryMode)
        assertTrue(carts.getClickAndCollectPickupStores(query = "Oxford").isSuccessful)
        // app.sent holds the requests sent; the last one must carry the search text as its query
        // parameter.
        assertEquals("Oxford", app.sent.last().url.queryParameter("query"))
    }

    // A guest gives an e-mail and address for checkout.
    @Test
    fun guestGivesCheckoutDetails() = runBlocking {
        carts.addToCart(entry("P400")).ok()
        // Only the e-mail is given; the check reads it from the stored cart matched by the saved
        // guid, not from a cart response.
        carts.setGuestCustomer(GuestUser(email = "guest@shop.test")).ok()
        assertEquals("guest@shop.test", StandIn.store.carts.single { it.guid == storedGuid() }.guestEmail)
    }

    // The billing address is picked from the book or entered.
    @Test
    fun billingAddressIsSetOrCreated() = runBlocking {
        signIn()
        carts.addToCart(entry("P400")).ok()
        // Picks an existing address by its id as the billing address.
        carts.setBillingAddress("A1").ok()
        assertEquals("A1", cart().paymentAddress?.id)

        // Sends a new address as named fields, with the country under the "country.isocode" key;
        // the cart's payment address then shows its line1.
        carts.createBillingAddress(mapOf("firstName" to "Jane", "lastName" to "Doe", "line1" to "9 Elm Road", "town" to "York",
            "postalCode" to "YO1 7HH", "country.isocode" to "GB")).ok()
        assertEquals("9 Elm Road", cart().paymentAddress?.line1)
    }

    // Payment modes are offered and chosen, and a payment session is opened.
    @Test
    fun paymentModeIsChosenAndSessionOpened() = runBlocking {
        carts.addToCart(entry("P400")).ok()
        // The first offered mode is used for the mode, the check and the session, so the test
        // needs no fixed mode name.
        val modes = (carts.getPaymentModes().body as PaymentModeList).paymentModes!!.map { it.code }
        carts.setPaymentMode(modes.first()).ok()
        assertEquals(modes.first(), cart().paymentMode?.code)

        carts.setPaymentSession(modes.first()).ok()
        // The session call is checked only by its path, which must end with the chosen mode code
        // followed by /session.
        assertTrue(app.sent.last().url.encodedPath.endsWith("/payment/${modes.first()}/session"))
        carts.deletePaymentMode().ok()
        assertNull(cart().paymentMode)
    }

    // A gift message is attached to a cart entry.
    @Test
    fun giftMessageIsAttachedToAnEntry() = runBlocking {
        carts.addToCart(entry("P100-50")).ok()
        // The entryNumber of the single entry picks that entry in the gift call below.
        val number = cart().entries!!.single().entryNumber!!
        // One configuration of type GIFT_MESSAGE; its value is what must come back on the entry.
        val message = ConfigurationInfos(listOf(ConfigurationInfo(configurationLabel = "message", configurationValue = "Happy birthday", configuratorType = "GIFT_MESSAGE")))
        carts.attachGiftOptionEntry("gift-options", message, number).ok()
        assertEquals("Happy birthday", cart().entries!!.single().configurationInfos?.single()?.configurationValue)
    }

    // Gift cards pay part of the cart: one is added, its amount changed, then removed; an
    // e-gift card is bought.
    @Test
    fun giftCardsPayPartOfTheCart() = runBlocking {
        carts.addToCart(entry("P400")).ok()
        // A lambda, so each call reads the stored cart afresh and returns the amount kept for the
        // card, or null once the card is removed.
        val applied = { StandIn.store.carts.single { it.guid == storedGuid() }.giftCards["6000000000000002"] }
        carts.addGiftCard("6000000000000002").ok()
        // After adding, StandIn keeps 10.0 for the card; the update to "5" then stores 5.0.
        assertEquals(10.0, applied())

        carts.updateGiftCardAmount("6000000000000002", "5").ok()
        assertEquals(5.0, applied())

        carts.removeGiftCardBody("6000000000000002").ok()
        assertNull(applied())

        // With needCreation = true, an amount and a recipient, the cart gains an entry whose
        // product code is EGIFT.
        carts.addEGiftCard(mapOf("amount" to "25", "recipientEmail" to "friend@shop.test"), needCreation = true).ok()
        assertTrue(cart().entries!!.any { it.product?.code == "EGIFT" })
    }
}
