/*
 * Loads brand pages through BrandPageRepository. It checks the typed components, the error for an
 * unknown brand, and that the parsed page and each component come back equal from a Parcel.
 * loadBrandPage does not return the page. Instead, load waits on the repository's state flow for
 * the first non-null value, so every test goes through that wait, bounded at 30 seconds.
 */
package com.gartetra.aswlegolas.repository

import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.app.TestConsumerApp
import com.gartetra.aswlegolas.model.LGResponse
import com.gartetra.aswlegolas.model.component.ALGComponent
import com.gartetra.aswlegolas.model.component.LGBannerCarouselComponent
import com.gartetra.aswlegolas.model.component.LGBrandInfoComponent
import com.gartetra.aswlegolas.model.component.LGBrandSubcategoriesComponent
import com.gartetra.aswlegolas.model.component.LGProductCarouselComponent
import com.gartetra.aswlegolas.model.component.LGSeoComponent
import com.gartetra.aswlegolas.model.component.LGVideoComponent
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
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
@Config(application = TestConsumerApp::class)
class BrandPageRepositoryTest {

    private val app: TestConsumerApp = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
        app.awaitStarted()
    }

    /** Loads a brand page as BrandPageViewModel.getBrand does: BrandPageUrl of the environment with the brand code. */
    private fun load(brandCode: String): BrandPageRepository.BrandPageResult {
        // Replaces the {BRAND_ID} placeholder in the localized BrandPageUrl with the code. If that
        // string is missing, url is null and is passed on as null.
        val url = app.getLocalizedString("BrandPageUrl")?.replace("{BRAND_ID}", brandCode)
        val repository = BrandPageRepository()
        // Starts the load; the outcome is published on state instead of being returned.
        repository.loadBrandPage(url)
        // filterNotNull skips null values so first waits for the published result. withTimeout
        // throws TimeoutCancellationException after 30 seconds instead of hanging the test.
        return runBlocking { withTimeout(30_000) { repository.state.filterNotNull().first() } }
    }

    // The brand page arrives as typed components with the brand and the grid flag.
    @Test
    fun brandPageIsLoadedAsTypedComponents() {
        // The cast throws ClassCastException when the result is an Error, which fails the test.
        val page = (load("aurel") as BrandPageRepository.BrandPageResult.Success).response

        assertEquals("Aurel", page.brand?.name)
        assertTrue(page.showProductGrid)
        val components = page.components!!
        assertEquals(
            listOf(LGBrandInfoComponent::class, LGBannerCarouselComponent::class, LGBrandSubcategoriesComponent::class,
                LGProductCarouselComponent::class, LGVideoComponent::class, LGSeoComponent::class),
            components.map { it::class })
        assertEquals("Shop gifts", (components[1] as LGBannerCarouselComponent).banners!!.single().buttonTitle)
        assertEquals(listOf("Women's fragrance"), (components[2] as LGBrandSubcategoriesComponent).subcategories!!.first().subcategories!!.map { it.name })
        assertEquals(listOf("P100", "P600"), (components[3] as LGProductCarouselComponent).products!!.map { it.code })
        // The SEO component is typed as LGSeoComponent, and its typeCode keeps the value
        // "LegolasSeoComponent".
        assertEquals("LegolasSeoComponent", components[5].typeCode)
    }

    // An unknown brand is published as an error carrying the server's answer.
    @Test
    fun anUnknownBrandIsAnError() {
        // The error message must contain the server's text for the unknown brand.
        val error = load("nobody") as BrandPageRepository.BrandPageResult.Error
        assertTrue(error.message!!.contains("No brand page nobody"))
    }

    // The parsed page passes through a Parcel unchanged.
    @Test
    fun brandPageSurvivesAParcel() {
        val page = (load("brume") as BrandPageRepository.BrandPageResult.Success).response
        val parcel = Parcel.obtain()
        parcel.writeParcelable(page, 0)
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0)
        // Read with LGResponse's class loader; assertEquals then compares the copy to the original
        // through equals.
        val copy = parcel.readParcelable<LGResponse>(LGResponse::class.java.classLoader)
        parcel.recycle()
        assertEquals(page, copy)
    }

    // Each component read back from a Parcel keeps the id and typeCode the page gave it.
    @Test
    fun componentsKeepTheirIdAndTypeCodeThroughAParcel() {
        val components = (load("aurel") as BrandPageRepository.BrandPageResult.Success).response.components!!
        val parcel = Parcel.obtain()
        // writeParcelable records each component's class, so the reads below can rebuild the
        // concrete types in the same order.
        components.forEach { parcel.writeParcelable(it, 0) }
        parcel.setDataPosition(0)
        // map serves only as a counter here: each call reads the next component from the parcel.
        val copies = components.map { parcel.readParcelable<ALGComponent>(ALGComponent::class.java.classLoader)!! }
        parcel.recycle()
        assertEquals(components, copies)
        assertEquals(components.map { it.id to it.typeCode }, copies.map { it.id to it.typeCode })
        // The last component, the SEO one, keeps id "aurel-seo".
        assertEquals("aurel-seo" to "LegolasSeoComponent", copies.last().let { it.id to it.typeCode })
    }
}
