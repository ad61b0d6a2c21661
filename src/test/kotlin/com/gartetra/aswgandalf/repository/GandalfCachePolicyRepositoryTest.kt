/*
 * Checks GandalfCachePolicyRepository.fetchGandalf under each cache policy: a fresh cache hit,
 * expiry, a forced refresh, and falling back to the cache when the call fails. Each test starts
 * StandIn, waits for TestConsumerApp, and starts Koin with gandalfModule plus a plain Gson before
 * taking the repository from it. tearDown stops Koin so the next test can start it again. Between
 * fetches the tests change server data through StandIn.store and count home page requests. A
 * response's source therefore shows in the stock level it carries and in the call count.
 */
package com.gartetra.aswgandalf.repository

import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.app.TestConsumerApp
import com.gartetra.aswgandalf.model.GandalfComponent
import com.gartetra.aswgandalf.model.GandalfGeneralTabComponent
import com.gartetra.aswgandalf.model.GandalfInsiderComponent
import com.gartetra.aswgandalf.model.GandalfNavigationTabWithProductCarouselComponent
import com.gartetra.aswgandalf.model.GandalfImageCarouselComponent
import com.gartetra.aswgandalf.model.GandalfNavigationTabWithPromoBannersComponent
import com.gartetra.aswgandalf.model.GandalfProductCarouselComponent
import com.gartetra.aswgandalf.model.GandalfPromoBannerComponent
import com.gartetra.aswgandalf.model.GandalfResponse
import com.gartetra.aswgandalf.model.GandalfStoreLocatorComponent
import com.gartetra.aswgandalf.repository.model.ResponseStatus
import com.gartetra.aswgandalf.repository.model.ResponseWithCache
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn
import unnamed.gandalfModule

@RunWith(RobolectricTestRunner::class)
@Config(application = TestConsumerApp::class)
class GandalfCachePolicyRepositoryTest {

    private val app: TestConsumerApp = ApplicationProvider.getApplicationContext()
    private lateinit var repository: GandalfCachePolicyRepository
    private lateinit var homeUrl: String

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
        // Waits for the app before getConfigString reads HomeUrl below.
        app.awaitStarted()
        // Loaded as App loads it: the app's later modules bind a plain Gson of their own.
        startKoin { androidContext(app); modules(gandalfModule, module { single { Gson() } }) }
        // GlobalContext.get() throws unless Koin has been started, so this must follow startKoin.
        repository = GlobalContext.get().get()
        homeUrl = app.getConfigString("HomeUrl")!!
    }

    @After
    fun tearDown() {
        // Koin keeps one global context. Without stopKoin, the next setUp's startKoin would throw
        // because Koin is already started.
        stopKoin()
    }

    /**
     * runBlocking turns the suspending fetch into a plain call; url defaults to the home page.
     */
    private fun fetch(policy: CachePolicy, url: String = homeUrl) = runBlocking { repository.fetchGandalf(url, policy) }

    /**
     * Counts recorded requests whose path ends in /cms/pages/home; the tests expect one more after
     * each remote home fetch.
     */
    private val homeCalls get() = StandIn.requests.count { it.endsWith("/cms/pages/home") }

    private val ResponseWithCache<GandalfResponse>.components get() = response.body!!.getComponents()

    /**
     * Stock level of the first product in the second component, which the home page gives as a
     * product carousel. setStock changes it on the server, so its value shows whether a response
     * is remote or cached.
     */
    private fun ResponseWithCache<GandalfResponse>.firstStockLevel() =
        (components[1] as GandalfProductCarouselComponent).gandalfProducts!!.first().stock?.stockLevel

    /**
     * Writes the level while holding the store's lock, as the page removal further down also does.
     */
    private fun setStock(sku: String, level: Int) = synchronized(StandIn.store) { StandIn.store.stock[sku] = level }

    // The home page comes from HomeUrl as typed components, then from the cache while it is
    // fresh; an expired entry is fetched again.
    @Test
    fun homePageIsFetchedThenServedFromTheCache() {
        // Nothing is cached yet, so the default policy goes to the server and reports
        // REMOTE_RESPONSE.
        val first = fetch(CachePolicy())
        assertEquals(ResponseStatus.REMOTE_RESPONSE, first.responseStatus)
        assertEquals(
            listOf(GandalfImageCarouselComponent::class, GandalfProductCarouselComponent::class, GandalfStoreLocatorComponent::class),
            first.components.map { it::class }.take(3))
        assertEquals("Spring fragrances", ((first.components[0] as GandalfImageCarouselComponent).gandalfBanners!!.single() as GandalfPromoBannerComponent).headline)
        assertEquals(listOf("P100", "P300", "P500"),
            (first.components[1] as GandalfProductCarouselComponent).gandalfProducts!!.map { it.code })
        assertEquals(12L, first.firstStockLevel())

        // The server stock of P100-30 drops to 0. The fresh cached copy still shows 12, and the
        // home call count stays at 1.
        setStock("P100-30", 0)
        val cached = fetch(CachePolicy())
        assertEquals(ResponseStatus.CACHED, cached.responseStatus)
        assertEquals(12L, cached.firstStockLevel())
        assertEquals(1, homeCalls)

        // With expires = 0 the stored entry counts as expired, so the page is fetched again, shows
        // stock 0 and raises the count to 2.
        val expired = fetch(CachePolicy(expires = 0))
        assertEquals(ResponseStatus.REMOTE_RESPONSE, expired.responseStatus)
        assertEquals(0L, expired.firstStockLevel())
        assertEquals(2, homeCalls)
    }

    // Pull to refresh goes to the server although the cache is fresh, and the cache keeps the
    // new copy.
    @Test
    fun refreshFetchesAgainAndReplacesTheCache() {
        fetch(CachePolicy())
        setStock("P100-30", 0)

        // REFRESH calls the server although the entry is fresh. The new copy replaces the cached
        // one, so the default fetch that follows is CACHED with stock 0.
        val refreshed = fetch(CachePolicy(CachePolicy.Type.REFRESH))
        assertEquals(ResponseStatus.REMOTE_RESPONSE, refreshed.responseStatus)
        assertEquals(0L, refreshed.firstStockLevel())
        assertEquals(2, homeCalls)

        val cached = fetch(CachePolicy())
        assertEquals(ResponseStatus.CACHED, cached.responseStatus)
        assertEquals(0L, cached.firstStockLevel())
    }

    // A failed call falls back to the cached copy whatever its age; without one the failure stands.
    @Test
    fun aFailedCallFallsBackToAnyCachedCopy() {
        val first = fetch(CachePolicy())
        // With the home page removed from the seed data, the next home request fails.
        synchronized(StandIn.store) { StandIn.store.seed.getAsJsonObject("pages").remove("home") }

        // REFRESH forces the failing call. The earlier copy comes back as
        // FAILED_REMOTE_WITH_CACHE, with as many components as the first fetch.
        val fallback = fetch(CachePolicy(CachePolicy.Type.REFRESH))
        assertEquals(ResponseStatus.FAILED_REMOTE_WITH_CACHE, fallback.responseStatus)
        assertEquals(first.components.size, fallback.components.size)

        // The sale URL was never cached, so there is no fallback and the 404 response is kept.
        val none = fetch(CachePolicy(), url = homeUrl.replace("/home", "/sale"))
        assertEquals(ResponseStatus.FAILED_REMOTE_NO_CACHE, none.responseStatus)
        assertFalse(none.response.isSuccessful)
        assertEquals(404, none.response.response?.code())
    }

    // Nested components are typed by their typeCode, and survive the cache's write and read.
    @Test
    fun nestedComponentsAreTypedAndSurviveTheCache() {
        // Types are read from typeCode at every level: tabs in gandalfNestedComponents, banners
        // inside a tab, and products.
        val json = """{"contentSlots":{"contentSlot":[{"components":{"component":[
            {"typeCode":"GeneralTabComponent","title":"Tabs","gandalfNestedComponents":[
              {"typeCode":"NavigationTabWithPromoBannersComponent","gandalfBanners":[{"typeCode":"PromoBannerComponent","headline":"Gifts"}]},
              {"typeCode":"NavigationTabWithProductCarouselComponent","gandalfProducts":[{"code":"P200"}]}]},
            {"typeCode":"InsiderComponent","campaignId":7}]}}]}}"""
        // The body is parsed with the factory's Gson, written back to a JSON string and read
        // through CacheEntry.parse. Every typeCode must therefore survive one write and two reads.
        val gson = GandalfGsonFactory.createGson()
        val stored = gson.toJson(gson.fromJson(json, GandalfResponse::class.java))
        val components = CacheEntry(homeUrl, stored).parse(gson, GandalfResponse::class.java).body!!.getComponents()

        val tabs = (components[0] as GandalfGeneralTabComponent).gandalfNestedComponents!!
        val banners = (tabs[0] as GandalfNavigationTabWithPromoBannersComponent).gandalfBanners!!
        assertEquals("Gifts", (banners.single() as GandalfPromoBannerComponent).headline)
        assertEquals("P200", (tabs[1] as GandalfNavigationTabWithProductCarouselComponent).gandalfProducts!!.single().code)
        assertEquals(7, (components[1] as GandalfInsiderComponent).campaignId)
        // The tab's title is also read through the GandalfComponent type.
        assertEquals("Tabs", (components[0] as GandalfComponent).title)
    }
}
