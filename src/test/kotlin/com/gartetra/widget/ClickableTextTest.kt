/*
 * Tests the HTML-to-text helpers behind form text. One test composes FormClickableText, whose link
 * taps are reported through onLinkClick. The others call parseHtml directly, which returns an
 * AnnotatedString with link addresses as string annotations and link styling as spans. The same
 * rule chain as the other compose tests registers ComponentActivity before the compose rule
 * starts.
 */
package com.gartetra.widget

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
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
class ClickableTextTest {

    /**
     * Run by the chain below, after the activity is registered.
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

    // An HTML link in form text is shown as text and tapping it hands on its address.
    @Test
    fun tappingALinkHandsOnItsAddress() {
        val clicked = mutableListOf<String>()
        compose.setContent {
            FormClickableText(
                text = "<a href=\"https://www.shop.test/terms\">Terms and conditions</a>",
                onLinkClick = { clicked += it }
            )
        }
        // Polls for up to 30 seconds until the link text is in the semantics tree, so the tap does
        // not run before the text is composed.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Terms and conditions").fetchSemanticsNodes().isNotEmpty() }
        // Taps 5 px in from the node's left edge at mid-height, so the touch lands on the link's
        // first characters rather than on any space after the text.
        compose.onNodeWithText("Terms and conditions").performTouchInput { click(centerLeft.copy(x = 5f)) }
        // runOnIdle lets the tap's callback finish before the list is read. The link's address
        // must have been reported exactly once.
        compose.runOnIdle { assertEquals(listOf("https://www.shop.test/terms"), clicked) }
    }

    @Test
    fun linksAreStyledAndLineBreaksKept() {
        val link = SpanStyle(color = Color.Blue, textDecoration = TextDecoration.Underline)
        // The first style is for plain text, the second for links.
        val text = "Read<br>our <a href=\"/privacy\">policy</a> now".parseHtml(SpanStyle(), link)

        // <br> becomes a newline and the tags vanish, leaving a 19-character string.
        assertEquals("Read\nour policy now", text.text)
        // The link gives the only annotation in the whole text. Here it spans 9 to 15, the word
        // policy.
        val annotation = text.getStringAnnotations(0, text.length).single()
        assertEquals("/privacy", annotation.item)
        assertEquals("policy", text.text.substring(annotation.start, annotation.end))
        // The link style starts at the same offset as the annotation.
        assertEquals(link, text.spanStyles.single { it.start == annotation.start }.item)
    }

    @Test
    fun textAfterALeadingElementKeepsItsPlace() {
        // The leading bold element must neither shift nor drop the plain text after it, and the
        // link text must follow in place.
        val text = "<b>Free</b> delivery on <a href=\"/delivery\">every order</a>".parseHtml(SpanStyle(), SpanStyle())

        assertEquals("Free delivery on every order", text.text)
    }
}
