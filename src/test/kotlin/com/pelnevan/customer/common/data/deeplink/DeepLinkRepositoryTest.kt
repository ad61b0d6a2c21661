/*
 * Checks that DeepLinkRepository, resolved from Koin once the app has started, turns URLs into
 * deep links by the configured patterns, returns null for a URL that no pattern matches, and
 * passes emitted links on to collectors of its events flow.
 */
package com.pelnevan.customer.common.data.deeplink

import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.entities.deeplink.UniversalLinkManagerConfiguration.UrlType
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class DeepLinkRepositoryTest {

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()
    private lateinit var links: DeepLinkRepository

    @Before
    fun start() {
        StandIn.reset()
        app.awaitStarted()
        links = GlobalContext.get().get()
    }

    // A link is matched against the configured patterns and its parameters are taken from
    // the configured parts of the URL; an unknown link opens nothing; links are handed on.
    @Test
    fun linksAreResolvedFromTheConfiguration() = runBlocking {
        // The title passed in is kept on the link, and the utm_source query parameter is not among
        // the params, so the map holds only productCode.
        val product = links.getDeepLink("Aurel", "https://www.shop.test/aurel/p/P100?utm_source=app")!!
        assertEquals(UrlType.PDP, product.urlType)
        assertEquals(mapOf("productCode" to "P100"), product.params)
        assertEquals("Aurel", product.title)

        val search = links.getDeepLink("", "https://www.shop.test/search?text=rose")!!
        assertEquals(UrlType.SEARCH, search.urlType)
        assertEquals("rose", search.params!!["searchTerm"])

        // No configured pattern matches this path, so no link is built.
        assertNull(links.getDeepLink("", "https://www.shop.test/about-us"))

        val received = async { links.events.first() }
        // Lets the async collector start and wait on first() before the link is emitted, so the
        // emission is the one it receives.
        yield()
        links.emitDeepLink(product)
        assertEquals(product, received.await())
    }
}
