/*
 * Tests the bundle use case through its real service, repository and API factory, with StandIn
 * answering the requests. Every load is asynchronous: a test calls a load method, waits until the
 * exposed state is no longer loading, then reads the bundles or alternatives from it. dispatch and
 * replaceAlternative change the loaded bundle objects in place. That is why totals and items are
 * read back from the same bundle afterwards.
 */
package com.gartetra.swogo

import androidx.test.core.app.ApplicationProvider
import com.gartetra.socialwall.SocialWallTestApp
import testsupport.idleUntil
import com.gartetra.swogo.network.SwogoService
import com.gartetra.swogo.network.api.ApiFactory
import com.gartetra.swogo.ui.utils.CartAction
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
@Config(application = SocialWallTestApp::class)
class SwogoUseCaseTest {

    private val app: SocialWallTestApp = ApplicationProvider.getApplicationContext()

    // Built as the app's swogoModule / swogoManager definitions build it.
    private val useCase by lazy {
        // The account segment of the base URL stays in request paths, as the recorded request
        // checked in the first test shows.
        val service = SwogoService(app, baseUrl = "https://api.swogo.net/SWOGO_ACCOUNT_ID/", apiFactory = ApiFactory())
        SwogoUseCase(repository = SwogoRepository(api = service))
    }

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
        app.awaitConfiguration()
    }

    /**
     * Runs the load, waits for isLoading to be false and returns the bundles. The !! fails the
     * test if loading ended with no list.
     */
    private fun loadedBundles(load: () -> Unit): List<com.gartetra.swogo.network.model.SwogoBundle> {
        load()
        idleUntil { !useCase.getBundleState().value.isLoading }
        return useCase.getBundleState().value.bundles!!
    }

    // The product page's bundles: each starts with the page's product, then the catalogue
    // products Swogo pairs with it.
    @Test
    fun pdpBundlesLeadWithTheProductOfThePage() {
        val bundles = loadedBundles { useCase.loadBundle("P200") }

        // P200 gives two bundles, each led by P200 and followed by one paired product.
        assertEquals(listOf(listOf("P200", "P500"), listOf("P200", "P100")), bundles.map { b -> b.items.map { it.product.code } })
        // Only the leading item of each bundle is flagged as the default product.
        assertTrue(bundles.all { it.items.first().isDefaultProduct && !it.items[1].isDefaultProduct })
        assertEquals(listOf("P500", "P400"), bundles.first().items[1].alternatives)
        // StandIn records each request as method, host and path. This shows the product page asks
        // the pdp endpoint.
        assertTrue(StandIn.requests.contains("GET api.swogo.net/SWOGO_ACCOUNT_ID/bundles/pdp"))
    }

    // The cart's bundles, for every product in it, without a leading product.
    @Test
    fun cartBundlesForEveryProductOfTheCart() {
        // The cart's codes are passed as one comma-separated string.
        val bundles = loadedBundles { useCase.loadCartBundles("P100,P400") }

        // The service answers a map by SKU, so the bundles come in no set order.
        assertEquals(setOf(listOf("P200"), listOf("P500")), bundles.map { b -> b.items.map { it.product.code } }.toSet())
    }

    // Selecting and changing quantities changes the bundle and its total.
    @Test
    fun deselectingAndChangingQuantityChangeTheTotal() {
        val bundle = loadedBundles { useCase.loadBundle("P400") }.single()
        // The P400 bundle has exactly two items: the main product, and a second one named serum
        // here.
        val (main, serum) = bundle.items
        // Taken before any change, so the last check can compare the counter.
        val before = useCase.getBundleState().value.forceUpdate
        // With quantity 1 on each item, the total is the sum of the two prices.
        assertEquals(main.product.price!!.value!! + serum.product.price!!.value!!, bundle.getTotalPrice(), 0.001)

        // With quantity 3 the second price counts three times: for prices a and b, the total is a
        // + 3b.
        useCase.dispatch(CartAction.QuantityUpdated(bundle, serum, 3))
        assertEquals(main.product.price!!.value!! + 3 * serum.product.price!!.value!!, bundle.getTotalPrice(), 0.001)
        // ProductSelected flips the item's selection. The serum was selected, so it becomes
        // unselected and drops out of the total, leaving only the main price.
        useCase.dispatch(CartAction.ProductSelected(bundle, serum))
        assertFalse(serum.isSelected)
        assertEquals(main.product.price!!.value!!, bundle.getTotalPrice(), 0.001)
        assertTrue(useCase.getBundleState().value.forceUpdate >= before)
    }

    // An item's alternatives come from the catalogue, and picking one swaps it in.
    @Test
    fun anAlternativeReplacesTheItem() {
        val bundle = loadedBundles { useCase.loadBundle("P200") }.first()
        val item = bundle.items[1]
        // The quantity is raised to 2 before the swap, so the check afterwards shows that the
        // quantity does not carry over.
        useCase.dispatch(CartAction.QuantityUpdated(bundle, item, 2))

        // Alternatives are fetched from the catalogue by the codes the item lists, and they come
        // back in that order.
        useCase.loadAlternatives(item.alternatives)
        idleUntil { !useCase.getAlternativesState().value.isLoading }
        val alternatives = useCase.getAlternativesState().value.alternatives!!
        assertEquals(listOf("P500", "P400"), alternatives.map { it.code })

        // Picking the last alternative replaces the second item in the same bundle object, and the
        // new item starts at quantity 1.
        useCase.replaceAlternative(CartAction.AlternativesClicked(bundle, item), alternatives.last())
        assertEquals(listOf("P200", "P400"), bundle.items.map { it.product.code })
        assertEquals(1, bundle.items[1].quantity)
        // Clearing resets the alternatives to null, not to an empty list.
        useCase.clearAlternatives()
        assertEquals(null, useCase.getAlternativesState().value.alternatives)
    }

    @Test
    fun aProductWithoutBundlesOrUnknownGivesNone() {
        // Codes with no bundles, or unknown to the catalogue, give an empty list rather than null
        // or an error.
        assertEquals(emptyList<Any>(), loadedBundles { useCase.loadCartBundles("EGIFT,NOPE") })
    }
}
