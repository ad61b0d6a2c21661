/*
 * Checks that the sort bottom sheet, opened with NEWEST selected, keeps a tapped option to itself
 * and passes the pick to onContinue only when the Continue button is clicked.
 */
package com.gartetra.powerreviews.ui.read.bottomsheet

import android.app.Application
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.gartetra.powerreviews.network.model.paging.SortType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h914dp-xxhdpi")
class PowerReviewsSortBottomSheetTest {

    /**
     * The compose rule owns the test's composition, and setContent can be called only once in each
     * test.
     */
    @get:Rule
    val compose = createComposeRule()

    // The sort sheet keeps the pick local and hands it on only with Continue.
    @Test
    fun continueHandsOnThePickedSort() {
        var chosen: SortType? = null
        compose.setContent {
            PowerReviewsSortBottomSheet(
                selectedSortType = SortType.NEWEST,
                onClose = {},
                onContinue = { chosen = it },
                btnColors = ButtonDefaults.buttonColors(),
                btnText = "Continue",
            )
        }

        // Waits for the first composition so that the option texts exist before they are looked
        // up.
        compose.waitForIdle()
        compose.onNodeWithText("Oldest").performClick()
        // Tapping Oldest alone must not reach the callback, so chosen is still null here.
        assertEquals(null, chosen)
        compose.onNodeWithText("Continue").performClick()
        assertEquals(SortType.OLDEST, chosen)
    }
}
