/*
 * Shows SearchNestedScaffold already in search mode, with SearchViewModel provided through Koin.
 * Each query passed to openPLP is recorded in opened. The test types a query and waits for the
 * suggestions, then checks that StandIn's request log holds the autocomplete call. Picking a
 * suggestion opens the product list for it. Clearing the field shows the recent searches, where
 * that query's delete button removes it. Every wait advances the main looper in 200 ms steps so
 * that the view model's debounce delay can pass.
 */
package com.pelnevan.customer.common.ui.search

import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.ui.search.data.SearchViewModel
import com.pelnevan.customer.common.ui.search.ui.SearchNestedScaffold
import com.pelnevan.customer.common.ui.closeHosts
import com.pelnevan.customer.common.ui.showInHost
import com.pelnevan.customer.common.ui.startForUi
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class, qualifiers = "w411dp-h914dp")
class SearchTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()
    /**
     * Gets one entry per openPLP call, in call order.
     */
    private val opened = mutableListOf<String>()

    @Before
    fun start() {
        app.startForUi()
        // As the app's view model module defines it.
        loadKoinModules(module { viewModel { SearchViewModel(get(), get()) } })
        showInHost {
            // Product clicks and search toggling are ignored here; the trailing content is a plain
            // "Home" text.
            SearchNestedScaffold(
                isSearching = true,
                onProductClicked = { _, _ -> },
                openPLP = { opened += it },
                onToggleSearch = {},
            ) { Text("Home") }
        }
    }

    @After
    fun end() = closeHosts()

    /** Lets the view model's debounce and the requests it starts run. */
    private fun waitFor(text: String) {
        compose.waitUntil(30_000) {
            // A larger step than the forms tests' 100 ms, so each poll moves the debounce and its
            // requests further along.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    // Typing brings the stand-in's suggestions; picking one opens the product list for it
    // and keeps it among the recent searches, which show once the query is cleared.
    @Test
    fun pickedSuggestionOpensResultsAndIsRemembered() {
        // The search field must be the only node with a set-text action.
        compose.onNode(hasSetTextAction()).performTextInput("aur")
        waitFor("Suggestions")
        // The autocomplete request carries the typed query at the end of its path.
        assertTrue(StandIn.requests.any { it.contains("/search/autocomplete/aur") })

        compose.onNodeWithText("aurel eau de parfum").performClick()
        // Waits until openPLP has been called, not just until the UI changes.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); opened.isNotEmpty() }
        assertEquals(listOf("aurel eau de parfum"), opened)

        // An empty query swaps the suggestions for the recent searches.
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        waitFor("Recent searches")
        // The same text is now the recent-search row rather than a suggestion.
        compose.onNodeWithText("aurel eau de parfum").assertExists()

        // Its delete button takes it off the recent searches again.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasParent(hasText("aurel eau de parfum")))
            .performClick()
        // Done only when no node with that text remains, so a leftover row would make the wait
        // time out.
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            compose.onAllNodes(hasText("aurel eau de parfum")).fetchSemanticsNodes().isEmpty()
        }
    }
}
