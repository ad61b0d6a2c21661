package com.pelnevan.customer.common.data.product

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.FirebaseRemoteConfigState
import com.pelnevan.customer.common.data.StoreRepository
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.ViewState
import com.pelnevan.customer.common.data.navigation.NavigationRepository
import com.pelnevan.customer.common.data.search.SearchRepository
import com.pelnevan.customer.common.data.stock.StockRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.entities.sorce.DataSource
import testsupport.idleUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.Taggstar.taggstarSite
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class CatalogueRepositoriesTest {

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()
    /**
     * reified keeps T at the call site, so get<ProductsRepository>() resolves that type from the
     * global Koin container.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun start() {
        StandIn.reset()
        app.awaitStarted()
    }

    private fun signIn() {
        runBlocking { get<TokenRepository>().login("jane@shop.test", "Secret123!") }
        // Waits until the first value of sharedAuthFlow is true, so later calls run as the
        // signed-in member.
        idleUntil { runBlocking { get<UserRepository>().sharedAuthFlow.first() } }
    }

    // The category tabs come from the configured navigation address and are kept.
    @Test
    fun categoriesAreFetched() {
        val navigation = get<NavigationRepository>()
        val tabs = runBlocking { navigation.fetchNavigation() }
        assertEquals("Shop", tabs.first().title)
        // The kept categories state holds the same list that the fetch returned.
        assertEquals(tabs, navigation.categories.value)
    }

    // A product, several products and gift wrap options are read, and a category
    // is paged through.
    @Test
    fun productsAreReadAndPaged() = runBlocking {
        val products = get<ProductsRepository>()
        assertEquals("Aurel Eau de Parfum", products.getProduct("P100").name)
        assertEquals(setOf("P100", "P200"), products.getProducts(listOf("P100", "P200"), FieldsRequested.DEFAULT).map { it.code }.toSet())
        assertTrue(products.getAvailableGiftWrapOptions("P100").products.isNotEmpty())

        val source = products.obtainPagingSource(SearchParams(categoryCode = "fragrance"))
        // Key 0 with a load size of 1 gives one product and next key 1, so keys count pages of the
        // requested size.
        val page = source.load(PagingSource.LoadParams.Refresh(0, 1, false)) as PagingSource.LoadResult.Page
        assertEquals(1, page.data.size)
        assertEquals(1, page.nextKey)
        val next = source.load(PagingSource.LoadParams.Append(1, 1, false)) as PagingSource.LoadResult.Page
        // Appending at key 1 gives previous key 0 and a different product from the first page.
        assertEquals(0, next.prevKey)
        assertTrue(next.data.single().code != page.data.single().code)
    }

    // Recent searches are kept newest first, suggestions come from autocomplete and a
    // keyword with a redirect gives its address.
    @Test
    fun searchSuggestionsRecentSearchesAndRedirects() = runBlocking {
        val search = get<SearchRepository>()
        search.saveSearch("rose")
        search.saveSearch("oud")
        search.saveSearch("rose")
        // Saving "rose" again keeps one copy and moves it to the front, giving rose then oud.
        assertEquals(listOf("rose", "oud"), search.recentSearches.first())
        search.deleteSearch("oud")
        assertEquals(listOf("rose"), search.recentSearches.first())

        val suggestions = search.fetchSuggestions("aur")!!
        assertTrue(suggestions.products!!.any { it.code == "P100" })
        assertEquals("/c/gifts", search.fetchKeywordRedirectUrl("gift cards").body?.keywordRedirectUrl)
    }

    // A numeric search that reads as the stored save counter, or as the next one, is kept as a search.
    @Test
    fun numericSearchesAreKeptBesideTheSaveCounter() = runBlocking {
        val search = get<SearchRepository>()
        search.saveSearch("rose")
        // The first stored value under recentSearchesKey is read as a number. For example, if it
        // is 5, the saves below store "6" and "7", and the list must begin 7, 6, rose.
        val counter = get<DataStore<Preferences>>().data.first()[SearchRepository.recentSearchesKey]!!.first().toInt()
        search.saveSearch("${counter + 1}")
        search.saveSearch("${counter + 2}")
        assertEquals(listOf("${counter + 2}", "${counter + 1}", "rose"), search.recentSearches.first().take(3))
    }

    // The recommendation engine's product ids become catalogue products.
    @Test
    fun recommendationsBecomeProducts() {
        val provider = get<ProductRepository>()
        provider.setTrackingEnabled(true)
        // The expected order P400, P300, P600 is the engine's order, not the codes sorted.
        assertEquals(listOf("P400", "P300", "P600"), runBlocking { provider.getRecommendedProducts() }.map { it.code })
    }

    // Once Remote Config is initialised, a product visit reaches the social-proof service
    // under the configured key.
    @Test
    fun productVisitsReachSocialProof() {
        val config = get<ConfigRepository>()
        val taggstar = get<TaggstarRepository>()
        config.fetchFirebaseRemoteConfigurations()
        // Both conditions are awaited because the social-proof setting comes from Remote Config,
        // which must be initialised first.
        idleUntil { config.remoteConfigStatus.value == FirebaseRemoteConfigState.INITIALIZED && runBlocking { taggstar.isTaggstarEnabled() } }
        val product = runBlocking { get<ProductsRepository>().getProduct("P100") }
        runBlocking { taggstar.productVisit(product) }
        idleUntil { StandIn.store.taggstarSite("taggstar-app-key").viewers.containsKey("P100") }
    }

    // A back-in-stock request is registered once, and the wishlist follows adds
    // and removes.
    @Test
    fun stockNotificationAndWishlist() = runBlocking {
        signIn()
        val stock = get<StockRepository>()
        stock.requestStockNotification("P100-100")
        stock.requestStockNotification("P100-100")
        // The second request for the same variant sends no further POST, so exactly one reaches
        // productinterests.
        assertEquals(1, StandIn.requests.count { it.startsWith("POST") && it.contains("productinterests") })

        val wishlist = get<WishlistRepository>()
        assertTrue(wishlist.addToWishList("P200-50"))
        assertEquals(listOf("P200-50"), wishlist.getCurrentWishlist()!!.wishlist!!.entries!!.map { it.product?.code })
        assertTrue(wishlist.removeFromWishList("P200-50"))
        // orEmpty treats a wishlist with null entries as empty.
        assertTrue(wishlist.loadWishlist(DataSource.Loading, wishlist.getRequestedFields())!!.wishlist!!.entries.orEmpty().isEmpty())
    }

    // Stores are found near a point and by a query.
    @Test
    fun storesAreFoundNearbyAndByQuery() {
        val stores = get<StoreRepository>()
        stores.fetchNearbyStores(51.5072, -0.1276)
        idleUntil { stores.state.value is ViewState.SuccessState }
        stores.search("London")
        // Two /stores requests are awaited, one for each call, so the search result is fetched
        // rather than taken over from the nearby search.
        idleUntil { (stores.state.value as? ViewState.SuccessState)?.data != null && StandIn.requests.count { it.contains("/stores") } == 2 }
    }
}
