/*
 * Builds the kiosk SocialWallRepository directly, with a FeelterRepository on a test base URL, and
 * checks its state after one init call. Categories come from the app configuration, products from
 * the catalogue endpoint and each product's social posts from the review service, all served by
 * StandIn. setUp waits for the configuration before the test first touches the lazy repository.
 */
package com.gartetra.socialwall

import androidx.test.core.app.ApplicationProvider
import com.gartetra.feelter.FeelterRepository
import com.gartetra.socialwall.data.SocialWallRepository
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = SocialWallTestApp::class)
class SocialWallRepositoryTest {

    /** The app configuration keys the kiosk wall is started with. */
    private enum class Key { SWKioskCategories, FeelterAuthKey, WebBaseUrl }

    private val app: SocialWallTestApp = ApplicationProvider.getApplicationContext()
    /**
     * lazy so the repository is built in the test body, after setUp has started StandIn and loaded
     * the configuration.
     */
    private val repository by lazy { SocialWallRepository(app, FeelterRepository("http://api.shop.test/feelter/")) }

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
        app.awaitConfiguration()
    }

    // The kiosk wall reads its categories from the app configuration, the products from the
    // catalogue and each product's social reviews from Feelter.
    @Test
    fun kioskCategoriesWithCatalogueProductsAndTheirReviews() = runBlocking {
        // withTimeout turns a load that never ends into a failure after 20 seconds instead of a
        // stuck test.
        withTimeout(20_000) { repository.init(false, Key.SWKioskCategories, Key.FeelterAuthKey, Key.WebBaseUrl) }

        val state = repository.state.value
        assertEquals(SocialWallRepository.State.READY, state.state)
        // A full progress value of 1.0 is expected once the state is READY.
        assertEquals(1.0f, state.progress.primary)
        val fragrance = state.uiCategories!!.first()
        assertEquals("Fragrance", fragrance.name)
        assertEquals("http://www.shop.test/medias/category-fragrance.jpg", fragrance.imageUrl)
        // The configured order, not the catalogue's.
        assertEquals(listOf("Brume Cologne", "Aurel Eau de Parfum"), fragrance.products.map { it.name })
        val aurel = fragrance.products.last()
        assertEquals("Aurel", aurel.brandName)
        // The count of 2 matches the two social posts checked on the next line.
        assertEquals(2, aurel.reviewsCount)
        assertEquals(listOf("Maya", "Jonas"), aurel.socialList.map { it.authorName })
        assertEquals("02/03/2024", aurel.socialList.first().date)
        assertEquals("https://media2.feelter.com/posts/fp-1.jpg", aurel.socialList.first().media)
        assertEquals(listOf("30ml", "50ml", "100ml"), aurel.variants)
        // The expected value is the product page address for P100, under the configured web base
        // URL.
        assertEquals("http://www.shop.test/p/P100", aurel.qrCode)
        assertTrue(StandIn.requests.any { it.startsWith("GET api.shop.test/occ/v2/shop/products") })
    }
}
