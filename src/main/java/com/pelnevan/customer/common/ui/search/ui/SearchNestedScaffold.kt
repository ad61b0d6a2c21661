/*
 * Wraps a screen in a top app bar that switches between a caller-supplied title and a search bar,
 * and lays a search overlay of a product carousel, suggestions and loading indicators over the
 * caller's content while searching. The public composable gets SearchViewModel from Koin and
 * collects its state. It turns SearchResults effects into openPLP calls and maps each UI callback
 * to a SearchIntent dispatch, while the private overload only renders what it is given. The caller
 * owns whether search is shown through isSearching and onToggleSearch, and closing search
 * dispatches ClearSearch before the caller is told.
 */
package com.pelnevan.customer.common.ui.search.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.search.data.SearchEffect
import com.pelnevan.customer.common.ui.search.data.SearchIntent
import com.pelnevan.customer.common.ui.search.data.SearchUIState
import com.pelnevan.customer.common.ui.search.data.SearchViewModel
import com.pelnevan.customer.common.ui.search.ui.components.SearchBar
import com.pelnevan.customer.common.ui.search.ui.components.SearchProductSuggestionsCarousel
import com.pelnevan.customer.common.ui.search.ui.components.SearchSuggestions

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.compose.koinViewModel

/**
 * Typing in the bar dispatches Search, submitting or picking a suggestion dispatches SelectSearch,
 * and deleting a suggestion dispatches DeleteRecentSearch. Product taps go straight to
 * onProductClicked without touching the view model.
 */
@Composable
internal fun SearchNestedScaffold(
    isSearching: Boolean,
    onProductClicked: (Product, Int) -> Unit,
    openPLP: (String) -> Unit,
    onToggleSearch: (Boolean) -> Unit,
    title: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    fab: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) {
    val viewModel = koinViewModel<SearchViewModel>()
    // Each new SearchUIState emitted by the view model recomposes the stateless overload below.
    val state by viewModel.state.collectAsState()

    // Keyed on the view model, so effects are collected once for as long as this stays composed. A
    // SearchResults effect opens the product list for its keyword.
    LaunchedEffect(viewModel) {
        viewModel.effects.onEach { effect ->
            when (effect) {
                is SearchEffect.SearchResults -> openPLP(effect.keyword)
            }
        }.collect()
    }

    SearchNestedScaffold(
        isSearching = isSearching,
        state = state,
        onQueryChange = { viewModel.dispatch(SearchIntent.Search(it)) },
        onSearch = { viewModel.dispatch(SearchIntent.SelectSearch(it)) },
        onSuggestionDeleted = { viewModel.dispatch(SearchIntent.DeleteRecentSearch(it)) },
        onProductClicked = onProductClicked,
        onToggleSearch = { shouldSearch ->
            if (!shouldSearch) {
                // Clearing happens only when search is being closed, and before the caller's
                // callback, so opening search again starts from whatever ClearSearch leaves in the
                // state.
                viewModel.dispatch(SearchIntent.ClearSearch)
            }
            onToggleSearch(shouldSearch)
        },
        title = title,
        actions = actions,
        fab = fab,
        content = content
    )
}

/**
 * Stateless renderer: everything it shows comes from isSearching and state, and every user action
 * is reported through the lambdas.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SearchNestedScaffold(
    isSearching: Boolean,
    state: SearchUIState,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    onSuggestionDeleted: (String) -> Unit,
    onProductClicked: (Product, Int) -> Unit,
    onToggleSearch: (Boolean) -> Unit,
    title: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    fab: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) {
    // Keeps the last non-empty product list for the carousel.
    var suggestions by remember { mutableStateOf(emptyList<Product>()) }

    // Keyed on the product list, so this runs once per new list. An empty list is ignored, so the
    // carousel keeps the earlier items to draw while it slides out. For example, when products go
    // from [a, b] to [], suggestions stays [a, b] and the carousel animates away still showing a
    // and b.
    LaunchedEffect(state.products) {
        if (state.products.isNotEmpty()) {
            suggestions = state.products
        }
    }

    NestedScaffold(
        windowInsetsSides = WindowInsetsSides.Horizontal,
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    SearchTitle(
                        isSearching = isSearching,
                        query = state.query,
                        onQueryChange = onQueryChange,
                        onSearch = { onSearch(it) },
                        inactiveTitle = title
                    )
                },
                navigationIcon = {
                    SearchNavigation(
                        isSearching = isSearching,
                        onToggleSearch = onToggleSearch
                    )
                },
                actions = {
                    // Caller actions are shown only when search UI is not active.
                    AnimatedVisibility(visible = !isSearching) {
                        // actions is a RowScope extension, and the AnimatedVisibility content is
                        // not a RowScope, so a Row supplies that receiver.
                        Row {
                            actions()
                        }
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface
                )
            )
        },
        floatingActionButton = fab
    ) { paddingValues ->
        Box(
            modifier = Modifier.padding(paddingValues)
        ) {
            // The caller's content stays composed the whole time. The search overlay is a later
            // child of the Box, so it is drawn on top of the content rather than replacing it.
            content()

            AnimatedVisibility(
                visible = isSearching,
                enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut()
            ) {
                // Fills the area with the background colour so the content underneath is hidden
                // while search is open.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background)
                        .clickable(enabled = false) {}
                        .padding(top = 20.dp)
                ) {
                    // Visibility follows the current state.products, while the carousel draws the
                    // retained suggestions list. This split is what lets the exit animation show
                    // items after the results have emptied.
                    AnimatedVisibility(
                        visible = state.products.isNotEmpty(),
                        enter = slideInVertically(
                            animationSpec = tween(400),
                            initialOffsetY = { -it }
                        ),
                        exit = slideOutVertically(
                            animationSpec = tween(400),
                            targetOffsetY = { -it }
                        )
                    ) {
                        SearchProductSuggestionsCarousel(
                            products = suggestions,
                            onProductClicked = onProductClicked
                        )
                    }
                    // Picking a suggestion goes through the same onSearch path as submitting from
                    // the keyboard.
                    SearchSuggestions(
                        searchUIState = state,
                        modifier = Modifier.fillMaxWidth(),
                        onSearchResultSelected = { onSearch(it) },
                        onSearchResultDeleted = onSuggestionDeleted
                    )
                }
                // The progress bar and AsyncUI are siblings of the Column inside the overlay's
                // animated content, so they are drawn over the top of it rather than below it.
                if (state.areSuggestionsLoading) {
                    LinearProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp)
                    )
                }
                // Receives the view model's asyncAction with a no-op second argument, sized to
                // cover the whole overlay.
                AsyncUI(state.asyncAction, {}, Modifier.fillMaxSize())
            }

            // The divider under the app bar appears only when search is closed; while searching,
            // the overlay's top padding separates the bar from the suggestions.
            AnimatedVisibility(visible = !isSearching) {
                HorizontalDivider()
            }
        }
    }
}

/**
 * Animates between the search bar and the caller's title as isSearching flips. Only the search
 * branch reads query and the two callbacks.
 */
@Composable
private fun SearchTitle(
    isSearching: Boolean,
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    inactiveTitle: @Composable () -> Unit,
) {
    AnimatedContent(
        targetState = isSearching,
        label = "SearchBar"
    ) { targetState ->
        when {
            // The onSearch callback ignores whatever SearchBar passes and submits the query held
            // in state. For example, after typing "shoes", the SelectSearch keyword is the state's
            // "shoes".
            targetState -> SearchBar(
                value = query,
                onSearch = { onSearch(query) },
                onValueChanged = onQueryChange
            )
            else -> inactiveTitle()
        }
    }
}

/**
 * The icon only reports the requested state and never changes isSearching itself. The back arrow
 * asks to close search, which in the public wrapper also clears it, and the magnifier asks to open
 * it.
 */
@Composable
private fun SearchNavigation(
    isSearching: Boolean,
    onToggleSearch: (Boolean) -> Unit
) {
    // Crossfade keeps the old icon visible during the fade, so a tap on the outgoing icon still
    // calls its own lambda with its fixed value.
    Crossfade(targetState = isSearching, label = "SearchNavigationIcon") { searching ->
        when {
            searching -> BackNavigationIconButton(
                tint = MaterialTheme.colorScheme.onSurface,
                action = { onToggleSearch(false) }
            )
            else -> IconButton(
                onClick = { onToggleSearch(true) },
                content = { Icon(Icons.Default.Search, Icons.Default.Search.name) }
            )
        }
    }
}
