package com.pelnevan.customer.ui.tab.products

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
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
 * Browsing the products tab from the app's start: the shop tabs from the server's navigation, a
 * category page and its product list, through the real screens, ViewModels from App's Koin and the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class ProductsBrowseTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Before
    fun start() {
        StandIn.reset()
        ProductsTestHost.awaitStarted(ApplicationProvider.getApplicationContext<App>())
    }

    @After
    fun stop() = ProductsTestHost.stop()

    // J12, J13, J15: the shop tab lists the categories, a category opens its page, a subcategory its
    // product list with the server's products.
    @Test
    fun browseACategoryToItsProductList() {
        compose.setContent { ProductsTab() }

        compose.awaitText("Fragrance").performClick()
        compose.awaitText("WOMEN'S FRAGRANCE").performClick()

        compose.awaitText("Aurel Eau de Parfum")
        compose.awaitText("1 products")
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = ProductsTestHost.start()
    }
}
