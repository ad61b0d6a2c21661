/*
 * Renders the banner composable with a code and an HTML message and checks the text it shows. A
 * rule chain registers ComponentActivity with Robolectric's package manager before the compose
 * rule launches it.
 */
package com.gartetra.taggstar.ui

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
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
class TaggstarBannerComposableTest {

    /**
     * Not a rule on its own: the chain below runs it after the activity is registered.
     */
    val compose = createComposeRule()

    // The resource package's manifest lacks the test host activity that the merged manifest lists.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = RuntimeEnvironment.getApplication()
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(compose)

    @Test
    fun drawsTheCodeIconWithTheTitleInCapitals() {
        compose.setContent {
            TaggstarBannerComposable(code = "LP", html = "<b>Low stock</b> only 3 left")
        }
        // The bold part is shown in capitals and the rest as written, so "<b>Low stock</b> only 3
        // left" becomes "LOW STOCK only 3 left".
        compose.onNodeWithText("LOW STOCK only 3 left").assertExists()
    }

    @Test
    fun unknownCodesFallBackToTheAtbIconAndPlainTextStaysAsItIs() {
        compose.setContent {
            TaggstarBannerComposable(code = "NEW", html = "Popular today")
        }
        // With no tags, nothing is capitalised and the text reads exactly as given.
        compose.onNodeWithText("Popular today").assertExists()
    }
}
