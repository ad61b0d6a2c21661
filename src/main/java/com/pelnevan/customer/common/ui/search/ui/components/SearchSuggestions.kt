/*
 * Shows a panel of search suggestions under a search field, switching between the user's recent
 * searches and live suggestions depending on whether the query is blank. SearchSuggestions picks
 * one list from SearchUIState and hands it to SuggestionsList inside one of two sliding
 * AnimatedVisibility panels. SuggestionsList draws a header from SearchSuggestionsHeader and one
 * row per entry, with the query's match shown in bold. Selecting a row reports the text through
 * onSearchResultSelected, and deleting a recent search reports it through onSearchResultDeleted.
 */
package com.pelnevan.customer.common.ui.search.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.withHalfAlpha
import com.pelnevan.customer.common.ui.composables.MenuItem
import com.pelnevan.customer.common.ui.search.data.SearchUIState
import java.util.Locale

/**
 * Recent searches slide in from above and dynamic suggestions slide in from below, each over 400
 * ms; both panels share the caller's modifier and sit stacked in one Box.
 */
@Composable
fun SearchSuggestions(
    searchUIState: SearchUIState,
    modifier: Modifier = Modifier,
    onSearchResultSelected: (String) -> Unit,
    onSearchResultDeleted: (String) -> Unit,
) {
    // A query of only whitespace counts as blank, so the recent searches stay visible in that
    // case.
    val isQueryBlank = searchUIState.query.isBlank()
    // At most one of recentSearches and dynamicSuggestions is non-empty, because both are chosen
    // from the same isQueryBlank flag.
    val recentSearches = if (isQueryBlank) {
        searchUIState.recentSearches
    } else {
        emptyList()
    }

    val dynamicSuggestions = if (isQueryBlank) {
        emptyList()
    } else {
        searchUIState.suggestions
    }

    // remember keeps only the first-composition value, so later updates to these holders come
    // solely from the LaunchedEffect blocks below.
    val suggestions = remember { mutableStateOf(recentSearches) }
    val results = remember { mutableStateOf(dynamicSuggestions) }

    // Keep the last non-empty list so the exit animation still has content to show
    LaunchedEffect(recentSearches) {
        if (recentSearches.isNotEmpty()) {
            suggestions.value = recentSearches
        }
    }
    // This effect reruns whenever the suggestion list changes and ignores empty lists, so results
    // keeps the last suggestions shown.
    LaunchedEffect(dynamicSuggestions) {
        if (dynamicSuggestions.isNotEmpty()) {
            results.value = dynamicSuggestions
        }
    }
    Box {
        // Visibility follows the live list while the content reads the remembered one, so typing a
        // query starts the exit slide and the old recent searches stay drawn until it ends.
        AnimatedVisibility(
            visible = recentSearches.isNotEmpty(),
            modifier = modifier,
            enter = slideInVertically(
                animationSpec = tween(durationMillis = 400),
                initialOffsetY = { fullHeight -> -fullHeight },
            ),
            exit = slideOutVertically(
                animationSpec = tween(durationMillis = 400),
                targetOffsetY = { fullHeight -> -fullHeight },
            ),
        ) {
            // isQueryBlank is passed on so this panel gets the recent-searches header and a delete
            // button on each row.
            SuggestionsList(
                suggestions.value,
                isQueryBlank,
                onSearchResultSelected,
                searchUIState,
                onSearchResultDeleted,
            )
        }

        AnimatedVisibility(
            visible = dynamicSuggestions.isNotEmpty(),
            modifier = modifier,
            enter = slideInVertically(
                animationSpec = tween(durationMillis = 400),
                initialOffsetY = { it },
            ),
            exit = slideOutVertically(
                animationSpec = tween(durationMillis = 400),
                targetOffsetY = { it },
            ),
        ) {
            // The flag is fixed to false, so this panel always shows the suggestions header and
            // the plain suggestion icon, never delete buttons.
            SuggestionsList(
                results.value,
                false,
                onSearchResultSelected,
                searchUIState,
                onSearchResultDeleted,
            )
        }
    }
}

/**
 * Draws a 44 dp full-width bar tinted with the primary color at 10% alpha, with the header text
 * vertically centred and inset 16 dp.
 */
@Composable
fun SearchSuggestionsHeader(header: String) {
    Column(
        modifier = Modifier
            .height(44.dp)
            .fillMaxWidth(),
    ) {
        Box(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.1f))
                .fillMaxHeight(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                header,
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                style = TextStyle(
                    fontWeight = FontWeight.Medium,
                    fontSize = 15.sp,
                ),
            )
        }
    }
}

/**
 * The header and per-row icons depend on isQueryBlank, while the bold highlight uses
 * searchUIState.query.
 */
@Composable
fun SuggestionsList(
    items: List<String>,
    isQueryBlank: Boolean,
    onSearchResultSelected: (String) -> Unit,
    searchUIState: SearchUIState,
    onSearchResultDeleted: (String) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.background(MaterialTheme.colorScheme.surface),
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 12.dp),
    ) {
        // The header item is added only when there are rows, so an empty list renders nothing but
        // the vertical padding.
        if (items.isNotEmpty()) {
            item {
                Divider()
                SearchSuggestionsHeader(
                    if (isQueryBlank) {
                        stringResource(ResourceIds.recentSearchesHeader)
                    } else {
                        stringResource(ResourceIds.suggestionsHeader)
                    },
                )
                Divider()
            }
        }


        // Dividers go only between rows, since the row at index 0 already sits under the header's
        // closing divider.
        itemsIndexed(items) { index, suggestion ->
            if (index > 0) {
                Divider()
            }

            MenuItem(onClick = {
                onSearchResultSelected(suggestion)
            }) {
                // The match ignores case because both strings are uppercased with Locale.ROOT; for
                // query "pi" and suggestion "Pizza", startIndex is 0 and endIndex is 2, so "Pi" is
                // bolded.
                @Suppress("MaxLineLength")
                val startIndex =
                    suggestion.uppercase(Locale.ROOT)
                        .indexOf(searchUIState.query.uppercase(Locale.ROOT))
                val endIndex = startIndex + searchUIState.query.length
                Row(
                    modifier = Modifier.padding(start = 16.dp, end = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = buildAnnotatedString {
                            append(suggestion)
                            // indexOf returns -1 when the query is not found, and then the text is
                            // shown without any bold span.
                            if (startIndex >= 0) {
                                addStyle(
                                    style = SpanStyle(fontWeight = FontWeight.Bold),
                                    start = startIndex,
                                    end = endIndex,
                                )
                            }
                        },
                        modifier = Modifier.weight(1f),
                    )
                    // Recent-search rows get a half-transparent delete button that reports the
                    // entry to onSearchResultDeleted, while suggestion rows get a half-transparent
                    // icon instead.
                    if (isQueryBlank) {
                        com.pelnevan.customer.common.ui.composables.IconButton(
                            DrawableIds.deleteIcon,
                            modifier = Modifier.withHalfAlpha(),
                            onClick = {
                                onSearchResultDeleted(suggestion)
                            },
                        )
                    } else {
                        Icon(
                            painter = painterResource(DrawableIds.suggestionIcon),
                            contentDescription = "",
                            modifier = Modifier.withHalfAlpha(),
                        )
                    }
                }
            }
        }
    }
}
