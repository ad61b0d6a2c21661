package com.gartetra.powerreviews.ui.read.bottomsheet

import android.app.Application
import androidx.compose.material3.ButtonDefaults
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.gartetra.powerreviews.network.model.paging.SortType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h914dp-xxhdpi")
class PowerReviewsSortBottomSheetTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    // P11: the sort sheet keeps the pick local and hands it on only with Continue.
    @Test
    fun continueHandsOnThePickedSort() {
        var chosen: SortType? = null
        // Built directly: the resource package's manifest does not list ComponentActivity for the rule to launch.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            PowerReviewsSortBottomSheet(
                selectedSortType = SortType.NEWEST,
                onClose = {},
                onContinue = { chosen = it },
                btnColors = ButtonDefaults.buttonColors(),
                btnText = "Continue",
            )
        }

        compose.waitForIdle()
        compose.onNodeWithText("Oldest").performClick()
        assertEquals(null, chosen)
        compose.onNodeWithText("Continue").performClick()
        assertEquals(SortType.OLDEST, chosen)
    }
}
