package com.pelnevan.customer.ui.tab.account.marketingprefs

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.onRoot
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import testsupport.idleUntil
import com.pelnevan.customer.R
import com.pelnevan.customer.ui.tab.account.AccountAppTest
import org.junit.Test
import testsupport.StandIn

/** Marketing preferences from the app's start: the member signs in and opens them from the Account tab. */
class MarketingPreferencesTest : AccountAppTest() {

    private fun on(on: Boolean) = SemanticsMatcher.expectValue(SemanticsProperties.ToggleableState, if (on) ToggleableState.On else ToggleableState.Off)

    /** What the video box's player was handed to play. */
    private fun videoUri(): String? {
        fun View.player(): Player? = (this as? PlayerView)?.player
            ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).player() } }
        val root = (compose.onRoot().fetchSemanticsNode().root as ViewRootForTest).view
        return root.player()?.currentMediaItem?.localConfiguration?.uri?.toString()
    }

    // The consents are shown as the user gave them; switching on text messages is saved on
    // the server and read back when the preferences are opened again. The video box's
    // player is handed the remote configuration's video.
    @Test
    fun marketingChoicesAreSavedAndReadBack() {
        signIn()
        open(app.getString(R.string.marketingPreferences))
        await("SMS")
        idleUntil { videoUri() == "http://media.shop.test/medias/privacy-policy.mp4" }
        compose.onAllNodes(isToggleable())[0].assert(on(true))
        compose.onAllNodes(isToggleable())[1].assert(on(false)).performClick()
        idleUntil { StandIn.store.users["jane@shop.test"]!!.consents["MARKETING_SMS"]?.startsWith("GIVEN") == true }

        activity.get().onBackPressedDispatcher.onBackPressed()
        open(app.getString(R.string.marketingPreferences))
        await("SMS")
        idleUntil { compose.onAllNodes(isToggleable() and on(true)).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(isToggleable())[1].assert(on(true))
    }

    // A consent's More info opens the info sheet with the consent's description as the server
    // gives it, its "%" and "+" included.
    @Test
    fun moreInfoShowsTheConsentsDescription() {
        signIn()
        open(app.getString(R.string.marketingPreferences))
        await("SMS")
        compose.onAllNodes(hasText(app.getString(R.string.moreInfo)) and hasClickAction())[0].performClick()
        await("News and offers by e-mail, such as 20% off + free delivery on your birthday")
    }
}
