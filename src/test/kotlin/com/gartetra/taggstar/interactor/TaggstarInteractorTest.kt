/*
 * Drives the social-proof interactor against StandIn's service. Each visitor is made by setting a
 * configuration on the shared entry object, taking its interactor, and resetting the visitor id
 * and session before any event. Calls such as productVisit return at once. await then collects
 * uiState until a finished state yields the wanted value. Tests check both the recorded request
 * paths and the messages sent back for each product.
 */
package com.gartetra.taggstar.interactor

import android.app.Application
import android.content.Context
import com.gartetra.taggstar.Taggstar
import com.gartetra.taggstar.configuration.TaggstarConfiguration
import com.gartetra.taggstar.network.model.OrderItem
import com.gartetra.taggstar.network.model.SocialProofProduct
import com.gartetra.taggstar.network.model.TaggstarBasket
import com.gartetra.taggstar.network.model.TaggstarOrder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaggstarInteractorTest {

    private val key = "tgs-key-1"
    /**
     * The request prefix as StandIn records it: method, host and a path ending in the key. Each
     * test appends the event's own path.
     */
    private val endpoint = "POST api.taggstar.com/api/v2/key/$key"

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
        // The key the remote configuration gives the app is the one the service knows.
        StandIn.store.seed.getAsJsonObject("remoteConfig").addProperty("TaggstarAPIKey", key)
    }

    /** A new visitor, configured as the app's TaggstarRepository does it. */
    private fun visitor(apiKey: String = key, experienceId: String = "", group: String = "A"): TaggstarInteractor {
        // The configuration is set before the interactor is read. The interactor must exist
        // afterwards, and !! fails the test otherwise.
        Taggstar.setConfiguration(TaggstarConfiguration(apiKey = apiKey, experienceId = experienceId, experimentId = "exp-1", groupId = group))
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("TaggstarPreferences", Context.MODE_PRIVATE)
        return Taggstar.taggstarInteractor!!.apply {
            getVisitorId(prefs, forceReset = true)
            getSessionId()
        }
    }

    /**
     * Collects uiState until a state is not loading and done returns non-null, then applies done
     * to that state again and returns the value. The 20 000 ms timeout turns a state that never
     * arrives into a test failure. For example, await { it.taggstarPdpResult } returns the first
     * finished state's product-page result.
     */
    private fun <T> TaggstarInteractor.await(done: (TaggstarInteractor.TaggstarUiState) -> T?): T = runBlocking {
        withTimeout(20_000) { uiState.first { !it.isLoading && done(it) != null } }.let(done)!!
    }

    /**
     * Returns the message codes for one product. The result is null if the result or its
     * socialProof is null, and first throws if the list has no entry for that product.
     */
    private fun codes(result: com.gartetra.taggstar.network.model.TaggstarResult?, product: String) =
        result?.socialProof?.first { it.product?.id == product }?.messages?.map { it.code }

    @Test
    fun productVisitsReachTheProductEndpointWithTheKeyAndAddUpPerProduct() {
        val shopper = visitor()
        shopper.productVisit(SocialProofProduct("P100"))
        // The first result is awaited before the second visit, so the two requests are made in
        // order.
        shopper.await { it.taggstarPdpResult }
        shopper.productVisit(SocialProofProduct("P200"))
        // The size check skips a finished state that still carries the one-product result from the
        // first visit.
        val result = shopper.await { s -> s.taggstarPdpResult?.takeIf { it.socialProof?.size == 2 } }

        assertEquals(2, StandIn.requests.count { it == "$endpoint/product/visit" })
        val message = result.socialProof!!.first { it.product?.id == "P100" }.messages!!.single()
        assertEquals("SLVP", message.code)
        // Each product was visited once in this test, after StandIn was reset, so the message
        // counts 1.
        assertEquals("<b>Popular</b> viewed by 1 shopper", message.message)
        assertEquals(listOf("P100", "P200"), result.products?.map { it.id })
    }

    @Test
    fun categoryVisitReachesTheCategoryEndpointAndGivesEachTileItsMessages() {
        val viewer = visitor()
        // A separate visitor views P100 first. The category result then has a viewing message for
        // it, while P600, never visited, has none.
        viewer.productVisit(SocialProofProduct("P100"))
        viewer.await { it.taggstarPdpResult }
        val shopper = visitor()
        shopper.categoryVisit("aurel", listOf("P100", "P600"))
        val result = shopper.await { it.taggstarPlpResult }

        assertTrue(StandIn.requests.contains("$endpoint/category/visit"))
        assertEquals(listOf("SLVP"), codes(result, "P100"))
        assertEquals(emptyList<String>(), codes(result, "P600"))
    }

    @Test
    fun basketVisitReachesTheBasketEndpointAndCountsTheBaskets() {
        val shopper = visitor()
        // One basket holding P300 gives a count of 1 in the message.
        shopper.basketVisit(TaggstarBasket(listOf(OrderItem(id = "P300", unitPrice = 22.0, quantity = 1))))
        val result = shopper.await { it.taggstarBasketResult }

        assertTrue(StandIn.requests.contains("$endpoint/basket/visit"))
        assertEquals("<b>In demand</b> in 1 basket right now", result.socialProof!!.single().messages!!.single().message)
    }

    @Test
    fun anOrderReachesTheConversionEndpointAndShowsAsUnitsBought() {
        val buyer = visitor()
        buyer.createOrder(TaggstarOrder("O-1", 90.0, listOf(OrderItem("P100", 45.0, 2, "fragrance")), "GBP"))
        // The order must be confirmed before the next visitor looks at the product.
        assertEquals(true, buyer.await { it.taggstarOrderResult }.result?.success)
        assertTrue(StandIn.requests.contains("$endpoint/conversion/order"))

        val shopper = visitor()
        shopper.productVisit(SocialProofProduct("P100"))
        // After the purchase the product carries both codes, in this order.
        assertEquals(listOf("QP", "SLVP"), codes(shopper.await { it.taggstarPdpResult }, "P100"))
    }

    @Test
    fun theExperimentIsSentWhenNoExperienceIdIsSetAndTheExperienceOtherwise() {
        val control = visitor(experienceId = "", group = "control")
        control.productVisit(SocialProofProduct("P100"))
        // The control group with no experience id gets no messages for the product.
        assertEquals(emptyList<String>(), codes(control.await { it.taggstarPdpResult }, "P100"))

        val other = visitor(experienceId = "xp-9")
        other.productVisit(SocialProofProduct("P100"))
        other.await { it.taggstarPdpResult }

        // with brings StandIn's service extensions into scope, so taggstarSite can be read. Its
        // events hold one entry per request for this key: the control visitor's first, then the
        // other visitor's.
        val events = with(standin.Taggstar) { StandIn.store.taggstarSite(key).events }
        // The event itself is the failure message. With experienceId empty, the experiment and
        // group are sent; when it is set, the experience is sent instead.
        assertTrue(events[0], events[0].endsWith("experiment exp-1/control"))
        assertTrue(events[1], events[1].endsWith("experience xp-9"))
    }

    @Test
    fun aKeyTheServiceDoesNotKnowLeavesNoResultAndFlagsTheError() {
        // A key other than the one seeded into the remote configuration.
        val shopper = visitor(apiKey = "not-configured")
        shopper.productVisit(SocialProofProduct("P100"))
        // Waits on hasError instead of a result, since no result arrives.
        val state = shopper.await { s -> s.takeIf { it.hasError } }

        assertNull(state.taggstarPdpResult)
    }
}
