/*
 * Drives SocialWallDeviceRepository as the app's activity would, taking it from Koin. It checks
 * the published state for trending products, top items, a repeated start and a refused API key.
 * Each test starts and resets StandIn and waits for the test app's configuration. It then starts
 * Koin with socialWallModule, and tearDown stops Koin again so that the next setUp can start it.
 * init gets configuration keys as enum constants whose names are the entry names, and the state is
 * read once init returns.
 */
package com.gartetra.socialwall

import androidx.test.core.app.ApplicationProvider
import com.gartetra.socialwall.data.ApiCallType
import com.gartetra.socialwall.data.SocialWallDeviceRepository
import com.gartetra.socialwall.data.SocialWallRepository
import com.gartetra.socialwall.di.socialWallModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = SocialWallTestApp::class)
class SocialWallDeviceRepositoryTest {

    /** The app configuration keys MainActivity passes (AppConfigKey's names). */
    private enum class Key { SWCategories, SWApiKey }

    private val app: SocialWallTestApp = ApplicationProvider.getApplicationContext()
    private lateinit var repository: SocialWallDeviceRepository

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
        // The configuration must be loaded before init runs, because init is handed only key names
        // to look up in it.
        app.awaitConfiguration()
        startKoin { androidContext(app); modules(socialWallModule) }
        repository = KoinJavaComponent.get(SocialWallDeviceRepository::class.java)
    }

    @After
    fun tearDown() {
        // Without stopKoin, the next test's startKoin would fail because a Koin application would
        // still be running.
        stopKoin()
    }

    // As MainActivity starts it, the wall loads the trending products of each configured
    // category, in the configured order, with their mentions.
    @Test
    fun trendingProductsOfEachConfiguredCategory() = runBlocking {
        // runBlocking lets the suspending init finish before the state is read.
        repository.init(false, Key.SWCategories, Key.SWApiKey, ApiCallType.TRENDING_PRODUCTS)

        val state = repository.state.value
        assertEquals(SocialWallRepository.State.READY, state.state)
        assertEquals(listOf("Fragrance", "Skincare"), state.uiCategories!!.map { it.name })
        val fragrance = state.uiCategories!!.first().products
        assertEquals(listOf("Aurel Eau de Parfum", "Brume Cologne"), fragrance.map { it.productTitle.titleName })
        assertEquals("Lena Marsh", fragrance.first().data.first().user.name)
        // StandIn.requests records each call as the method followed by the host and path.
        assertTrue(StandIn.requests.contains("GET social-wall.feelter.com/trending_products"))
    }

    // The activity starts the wall again when it is created again: the categories are listed once.
    @Test
    fun aSecondStartListsEachCategoryOnce() = runBlocking {
        // A second init, as when the activity is created again; the category list must stay at two
        // entries, not four.
        repository.init(false, Key.SWCategories, Key.SWApiKey, ApiCallType.TRENDING_PRODUCTS)
        repository.init(false, Key.SWCategories, Key.SWApiKey, ApiCallType.TRENDING_PRODUCTS)

        assertEquals(listOf("Fragrance", "Skincare"), repository.state.value.uiCategories!!.map { it.name })
    }

    @Test
    fun topItemsAreTheCategorysMostMentionedProducts() = runBlocking {
        repository.init(false, Key.SWCategories, Key.SWApiKey, ApiCallType.TOP_ITEMS)

        val fragrance = repository.state.value.uiCategories!!.first()
        // Products come most mentioned first, 3 then 1, and the first product carries all 3 of its
        // mentions as data.
        assertEquals(listOf(3, 1), fragrance.products.map { it.reviewsAmount })
        assertEquals(3, fragrance.products.first().data.size)
        assertTrue(StandIn.requests.contains("GET social-wall.feelter.com/top_items"))
    }

    @Test
    fun aRefusedKeyLeavesTheWallInError() = runBlocking {
        // Edits the SWApiKey entry in StandIn's seeded remote configuration so that init ends in
        // ERROR with an empty, not null, category list.
        StandIn.store.seed.getAsJsonObject("remoteConfig").addProperty("SWApiKey", "another-key")

        repository.init(false, Key.SWCategories, Key.SWApiKey, ApiCallType.TRENDING_PRODUCTS)

        assertEquals(SocialWallRepository.State.ERROR, repository.state.value.state)
        assertEquals(emptyList<Any>(), repository.state.value.uiCategories)
    }
}
