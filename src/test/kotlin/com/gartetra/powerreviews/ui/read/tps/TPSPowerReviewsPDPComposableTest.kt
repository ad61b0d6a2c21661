/*
 * Renders the product page review summary from the interactor's paged results for P100. It checks
 * the figures the summary shows and what its Read reviews button passes on. The request starts
 * from a LaunchedEffect inside the composition, and the paging items are collected from
 * resultUiState there, so the summary recomposes as pages arrive. Both tests wait for the
 * recommended share text, which can show only once review data has loaded and been composed.
 */
package com.gartetra.powerreviews.ui.read.tps

import android.app.Application
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.paging.compose.collectAsLazyPagingItems
import com.gartetra.powerreviews.PowerReviews
import com.gartetra.powerreviews.configureReviews
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h914dp-xxhdpi")
class TPSPowerReviewsPDPComposableTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * StandIn is started and reset before each test so that both tests read the same seeded
     * reviews.
     */
    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
    }

    // The product page summary shows the average, the recommended share, the review count and
    // the criteria, and "Read reviews" hands on the product, its review count and its average.
    @Test
    fun summaryOfTheProductReviews() {
        configureReviews()
        // Set by the click callback to the product name, review count and average rating; it stays
        // null until Read reviews is tapped.
        var readAll: Triple<String, Int?, Float?>? = null
        compose.setContent {
            LaunchedEffect(Unit) { PowerReviews.interactor.getProductReviews("P100") }
            val items = PowerReviews.interactor.resultUiState.collectAsLazyPagingItems()
            // As on the product page: the summary shows once the first review is in.
            if (items.itemCount > 0) {
                TPSPowerReviewsPDPComposable(
                    bazaarVoiceLazyPagingItems = items,
                    primaryColor = Color.Black,
                    secondaryColor = Color.DarkGray,
                    tertiaryColor = Color.Gray,
                    onReadAllReviewsClicked = { name, count, average -> readAll = Triple(name, count, average) },
                )
            }
        }

        // Allows up to 30 seconds for the first page to be fetched and the summary composed with
        // it.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("75%").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("12").assertExists()
        compose.onNodeWithText("Longevity").assertExists()
        compose.onNodeWithText("3.5").assertExists()
        compose.onNodeWithText("Read reviews").performClick()
        // All three values are compared exactly, the float average included.
        assertEquals(Triple("Aurel Eau de Parfum", 12, 3.6f), readAll)
    }

    // The summary composed before the first review is in waits for it instead of failing.
    @Test
    fun summaryComposedBeforeTheFirstPage() {
        configureReviews()
        compose.setContent {
            LaunchedEffect(Unit) { PowerReviews.interactor.getProductReviews("P100") }
            // Composed without waiting for items, so the summary first sees zero items and must
            // recompose when the page arrives.
            TPSPowerReviewsPDPComposable(
                bazaarVoiceLazyPagingItems = PowerReviews.interactor.resultUiState.collectAsLazyPagingItems(),
                primaryColor = Color.Black,
                secondaryColor = Color.DarkGray,
                tertiaryColor = Color.Gray,
                onReadAllReviewsClicked = { _, _, _ -> },
            )
        }

        // The test passes only if the summary gets through its empty first composition and later
        // shows the loaded figures.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("75%").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("12").assertExists()
    }
}
