/*
 * Tests the catalogue, product, component, product interests, store and wishlist controllers of
 * the app's api manager under Robolectric. Each test waits for the app to start and resets
 * StandIn, then calls one controller. It checks either the parsed body or the last request in
 * app.sent, such as its path, query or Authorization header. Tests that touch a user's own data
 * sign in first with fixed credentials.
 */
package com.gartetra.asw.consumer2.network.network.controller

import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.app.TestConsumerApp
import com.gartetra.asw.consumer2.app.TierComponent
import com.gartetra.asw.consumer2.network.model.page.ComponentList
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
class CatalogueControllersTest {

    private val app: TestConsumerApp = ApplicationProvider.getApplicationContext()
    /**
     * Read through a getter so each test reaches the app's current api manager.
     */
    private val api get() = app.apiManager

    @Before
    fun start() {
        app.awaitStarted()
        StandIn.reset()
    }

    // The navigation tabs come from the configured address, asked for without a token.
    @Test
    fun navigationTabsAreFetchedFromTheConfiguredUrl() = runBlocking {
        // Refresh is turned on only for this call and turned off again right after it.
        api.setRefreshEnabled(true)
        // The address comes from the app config under CategoriesUrl; the !! fails the test if it
        // is missing.
        val tabs = api.catalogController.getCategories(app.getConfigString("CategoriesUrl")!!)
        api.setRefreshEnabled(false)

        assertEquals(listOf("Shop", "Brands", "Offers"), tabs.body?.map { it.title })
        // The second tab maps initials to brand lists, and the first brand under "A" is Aurel.
        assertEquals("Aurel", tabs.body!![1].brands?.get("A")?.first()?.name)
        // The last request sent must carry no Authorization header.
        assertNull(app.sent.last().header("Authorization"))
    }

    // The brands of a category, by initial, and brands by code.
    @Test
    fun brandsAreListedByCategoryAndByCode() = runBlocking {
        // The body maps an initial letter to the brands that start with it; getValue throws when
        // "A" is missing.
        val byInitial = api.catalogController.getBrandListFromCategoryId(categoryId = "fragrance").body!!
        assertTrue(byInitial.getValue("A").any { it.code == "aurel" })
        assertEquals(listOf("aurel"), api.catalogController.getBrands(listOf("aurel")).body?.brands?.map { it.code })
    }

    // Product details, several products at once, bundle references and gift wrap options.
    @Test
    fun productDetailsAreFetched() = runBlocking {
        val products = api.productController
        assertEquals("Aurel Eau de Parfum", products.getProductDetail("P100", FieldsRequested.FULL).body?.name)
        // Several codes in one call give a map keyed by product code.
        assertEquals(setOf("P100", "P400"), products.getProductsDetail(listOf("P100", "P400")).body?.keys)
        assertTrue(products.getProductByReference("P100").isSuccessful)
        assertTrue(products.getGiftWrapOptions("P100").body!!.products.isNotEmpty())
    }

    // Search within a category and search-box suggestions.
    @Test
    fun productsAreSearchedAndSuggested() = runBlocking {
        // Searches the fragrance category for "floral" with DEFAULT fields; only P100 matches.
        val found = api.productController.search("fragrance", FieldsRequested.DEFAULT, "floral", 0, 20, null).body!!
        assertEquals(listOf("P100"), found.products?.map { it.code })

        val suggested = api.productController.searchAutocomplete("aur", "searchBoxComponent").body!!
        assertTrue(suggested.products!!.any { it.code == "P100" })
        // The typed text goes as the last path segment and the component id as the config query
        // parameter.
        assertEquals("aur", app.sent.last().url.pathSegments.last())
        assertEquals("searchBoxComponent", app.sent.last().url.queryParameter("config"))
    }

    // CMS components are read into the subtypes the app registers; app settings are read.
    @Test
    fun componentsAreMappedToTheirRegisteredTypes() = runBlocking {
        val components = api.componentController.getComponents(listOf("RewardTierSilver", "CharityProducts")).body as ComponentList
        // The first component is cast to the app's TierComponent, with its title and threshold
        // filled; the cast fails if it was not mapped to that subtype.
        val tier = components.component!![0] as TierComponent
        assertEquals("Silver" to "500", tier.title to tier.threshold)
        // The second component keeps its typeCode ProductSelectorComponent.
        assertEquals("ProductSelectorComponent", components.component!![1].typeCode)

        assertEquals("VipRewardsTile", api.componentController.getComponent("VipRewardsTile").body?.uid)
        // Settings come as key/value pairs, and the minimum age entry must hold "16".
        assertEquals("16", api.componentController.getConfigurationGroup().body?.first { it.key == "dateofbirth.verification.min.age" }?.value)
        assertTrue(api.componentController.getEngravingConfiguration().isSuccessful)
    }

    // A back-in-stock alert is set and listed.
    @Test
    fun backInStockAlertIsSetAndListed() = runBlocking {
        assertTrue(app.oauthManager.getLoggedUserToken("jane@shop.test", "Secret123!").isSuccessful)
        val interests = api.productInterestsController
        // The interest is set and then listed with the same P200 argument; the listing's results
        // must hold product P200.
        assertTrue(interests.setProductInterests(customerId = "P200").isSuccessful)
        assertEquals(listOf("P200"), interests.getProductInterests(customerId = "P200").body?.results?.map { it.product?.code })
    }

    // Stores near a place and stores by name.
    @Test
    fun storesAreFoundNearbyAndByName() = runBlocking {
        // Near the given coordinates, within radius 5000.0, the two London stores come back in
        // this order.
        val near = api.storeController.getStores(longitude = -0.1356, latitude = 51.5154, maxRadius = 5000.0, maxWaypoints = 1.0).body!!
        assertEquals(listOf("London Oxford Street", "London King's Road"), near.stores?.map { it.name })

        // A text query instead of coordinates returns only the store that matches it.
        val named = api.storeController.getStores("Manchester").body!!
        assertEquals(listOf("Manchester Market Street"), named.stores?.map { it.name })
    }

    // Products are added to and removed from the wishlist.
    @Test
    fun wishlistKeepsAddedProducts() = runBlocking {
        assertTrue(app.oauthManager.getLoggedUserToken("jane@shop.test", "Secret123!").isSuccessful)
        val wishlist = api.wishlistController
        // The user signs in first; the product is added by code and then appears in the wishlist
        // entries.
        assertTrue(wishlist.addProduct(productCode = "P100").isSuccessful)
        assertEquals(listOf("P100"), wishlist.getWishlist().body?.entries?.map { it.product?.code })

        assertTrue(wishlist.deleteProduct(productCode = "P100").isSuccessful)
        // After deletion the entries list is empty rather than null.
        assertEquals(emptyList<String>(), wishlist.getWishlist().body?.entries?.map { it.product?.code })
    }
}
