/*
 * Renders the device and kiosk SocialWallScreen composables from mock categories built from the
 * app, with no repository, and checks the visible texts and that a tapped post is reported back.
 * Each test keeps the opened post in snapshot state that the click callback sets, so the screen
 * recomposes with the bottom sheet or dialog for it. A rule chain registers ComponentActivity with
 * the package manager before the compose rule launches it, and each test sets its own screen size
 * with Config qualifiers.
 */
package com.gartetra.socialwall

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.gartetra.socialwall.data.model.Mention
import com.gartetra.socialwall.data.utils.getMockCategories
import com.gartetra.socialwall.data.utils.getMockDeviceCategories
import com.gartetra.socialwall.ui.model.UISocial
import com.gartetra.socialwall.ui.screen.device.SocialWallScreen as DeviceSocialWallScreen
import com.gartetra.socialwall.ui.screen.kiosk.SocialWallScreen as KioskSocialWallScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialWallScreensTest {

    /**
     * Not annotated as a rule: it runs inside the chain below, so the activity is registered
     * first.
     */
    val compose = createComposeRule()

    /**
     * The outer rule wraps the compose rule because createComposeRule launches a
     * ComponentActivity, and Robolectric resolves it only when the package manager lists it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = RuntimeEnvironment.getApplication()
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                // base is the compose rule's statement, so the activity launches only after it is
                // registered.
                base.evaluate()
            }
        }
    }.around(compose)

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    // The device wall shows the category tabs, the product pager and the product's mentions;
    // a tapped mention opens in the bottom sheet.
    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    fun deviceWallShowsTheMentionsAndOpensOne() {
        val categories = app.getMockDeviceCategories()
        val product = categories.first().products.first()
        // mutableStateOf so that setting it from the callback recomposes the screen with the
        // opened mention.
        var opened by mutableStateOf<Mention?>(null)
        compose.setContent {
            DeviceSocialWallScreen(
                categories = categories,
                products = categories.first().products,
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                selectedCategory = categories.first().name,
                product = product,
                socialPost = opened,
                onCategoryClicked = {},
                onSocialPostClicked = { opened = it },
            )
        }

        compose.onNodeWithText("MENS FACE-BODY").assertExists()
        // A substring match, so a longer text node that contains this name also counts.
        compose.onNodeWithText("LEA AUSTRALIAN KAKADU PLUM ANT", substring = true).assertExists()
        val mention = product.data.first()
        // The first 30 characters of the mention's text locate it, and the first matching node is
        // tapped.
        compose.onAllNodesWithText(mention.text.take(30), substring = true)[0].performClick()
        compose.waitForIdle()

        // The callback must receive the mention the product's data holds, compared by equality.
        assertEquals(mention, opened)
        compose.onNodeWithText(mention.user.name).assertExists()
        // The opened sheet is checked by the author name and the date it shows.
        compose.onNodeWithText("08/03/2021").assertExists()
    }

    // The kiosk wall shows the header, the categories, the product with its mentions count and
    // QR code, and the post dialog for a tapped post.
    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    fun kioskWallShowsTheProductAndOpensAPost() {
        val categories = app.getMockCategories()
        val product = categories.first().products.first()
        var post by mutableStateOf<UISocial?>(null)
        compose.setContent {
            KioskSocialWallScreen(
                headerText = "Trending now on socials",
                selectedCategory = categories.first().code,
                categories = categories,
                products = categories.first().products,
                product = product,
                socialPost = post,
                onCategoryClicked = {},
                onSocialPostClicked = { post = it },
                onScroll = {},
            )
        }

        // The header passed in mixed case is expected to show upper-cased.
        compose.onNodeWithText("TRENDING NOW ON SOCIALS").assertExists()
        compose.onNodeWithText("Fragrance").assertExists()
        compose.onNodeWithText("Aurel").assertExists()
        compose.onNodeWithText("mentions in").assertExists()
        // Tapping the author name on a post is what opens it.
        compose.onNodeWithText("Maya").performClick()
        compose.waitForIdle()

        assertEquals("Maya", post?.authorName)
        // The post dialog shows the post's date.
        compose.onNodeWithText("02/03/2024").assertExists()
    }
}
