package com.pelnevan.customer.ui.tab.products.pdp

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.ui.tab.products.ProductsTestHost
import com.pelnevan.customer.ui.tab.products.awaitText
import com.pelnevan.customer.ui.tab.products.search
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

/**
 * The product page from the app's start: a product opened from the product list and a variant
 * chosen, through the real screens, ViewModels from App's Koin and the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class ProductDetailsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun start() {
        ProductsTestHost.awaitStarted(ApplicationProvider.getApplicationContext<App>())
        ProductsTestHost.open()
    }

    @After
    fun stop() = ProductsTestHost.stop()

    // J19: a product opened from the list shows its page with its variants; the variant chosen
    // becomes the page's product.
    @Test
    fun openAProductAndChooseAVariant() {
        compose.search("lipstick")
        compose.awaitText("Coralie Velvet Lipstick").performClick()

        compose.awaitText("Coralie Velvet Lipstick • Ruby")
        compose.awaitText("Add to bag", ignoreCase = true)
        compose.awaitText("Nude").performClick()
        compose.awaitText("Coralie Velvet Lipstick • Nude")
        compose.awaitText("Product code: P300-NUDE")
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() {
            ProductsTestHost.start()
            StandIn.reset()
            // The fragrance finder's servers, which the product page's repository is built with; the
            // stand-in's remote configuration does not name them yet. Swogo bundles, reviews and social
            // proof, whose https hosts the stand-in cannot yet answer under Robolectric (its JDK TLS
            // fails with Conscrypt installed and ends the JVM), are switched off.
            StandIn.store.seed.getAsJsonObject("remoteConfig").apply {
                addProperty("IsSwogoEnabled", false)
                addProperty("IsPowerReviewsEnabled", false)
                addProperty("TaggstarShouldDisabled", true)
                addProperty("FragranceFinderBaseUrl", "http://fragrance.shop.test/")
                addProperty("FragranceFinderAuthBaseUrl", "http://fragrance-auth.shop.test/")
                addProperty("FOTWClientKey", "ff-key")
            }
        }
    }
}
