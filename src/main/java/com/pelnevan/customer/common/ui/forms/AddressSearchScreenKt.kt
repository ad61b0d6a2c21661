/*
 * Builds an address search screen in Compose and registers it as a navigation destination whose
 * view model comes from Koin. The route reads the view model's state with lifecycle awareness and
 * passes a state lambda and an action handler into AddressSearchScreen. Typing in the search bar
 * sends QueryChanged actions, and tapping a suggestion sends AddressSelected. Results go back
 * through the previous back stack entry's saved state: a manual-entry flag when the header link is
 * tapped, or the resolved address detail once the state carries one, each followed by back
 * navigation.
 */
package com.pelnevan.customer.common.ui.forms

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.AppBarCloseButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.HandleBaseUiState
import com.pelnevan.customer.common.ui.composables.SignInActions
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.common.ui.search.ui.components.SearchBar
import org.koin.androidx.compose.koinViewModel

/**
 * Header row made of plain text and an underlined link span; the click handler is on the whole
 * text, so tapping anywhere on it fires onClick, not only the link.
 */
@Composable
@Suppress("LongMethod")
fun AddressHeaderItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Text(
        buildAnnotatedString {
            append(stringResource(R.string.address_search_header_text))
            // Separates the header sentence from the link text so the two spans do not run
            // together.
            append(" ")
            withStyle(
                style =
                    SpanStyle(
                        color = MaterialTheme.colorScheme.onBackground,
                        textDecoration =
                            TextDecoration.Underline,
                    ),
            ) {
                append(stringResource(R.string.address_search_header_link))
            }
        },
        modifier =
        modifier
            .clickable { onClick() }
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            ),
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
@Suppress("LongMethod")
fun AddressSearchItem(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // Clickable comes before padding, so the tap area includes the 16dp side padding, while the
    // divider is inset by that padding.
    Column(
        modifier
            .clickable { onClick() }
            .padding(horizontal = 16.dp),
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 16.dp),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
        )
        HorizontalDivider()
    }
}

@Composable
fun AddressSearchScreen(
    uiState: () -> AddressSearchUIState,
    uiActionHandler: (AddressSearchAction) -> Unit,
    backNavigation: () -> Unit,
    onCloseManual: () -> Unit,
) {
    // Reading the state lambda here makes this scope recompose whenever the collected state
    // changes.
    val state = uiState()

    Scaffold(
        topBar = {
            @Suppress("OPT_IN_USAGE")
            DefaultAppBar(
                title = stringResource(R.string.address_search_title),
                navigationIcon = { AppBarCloseButton(onClick = backNavigation) },
                actions = { SignInActions(onNavigateToSupport = backNavigation) },
            )
        },
    ) { padding ->
        val alignment = Alignment.CenterHorizontally

        Column(
            modifier = Modifier.padding(padding),
            horizontalAlignment = alignment,
        ) {
            // The query lives in plain remember state, not rememberSaveable, so the field shows
            // the typed text at once while every change is also forwarded to the view model.
            var searchQuery by remember {
                mutableStateOf("")
            }
            SearchBar(
                value = searchQuery,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                onValueChanged = {
                    searchQuery = it
                    uiActionHandler(AddressSearchAction.QueryChanged(it))
                },
            )

            FeedbackContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxSize(),
            ) {
                LazyColumn(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .fillMaxSize(),
                ) {
                    // The header is always the first list item, so manual entry stays reachable
                    // even with no suggestions.
                    item {
                        AddressHeaderItem(
                            onClick = { onCloseManual() },
                        )
                    }
                    // When addresses is null, only the header shows; an empty list gives the same
                    // result.
                    state.addresses?.let { addresses ->
                        items(addresses) { address ->
                            AddressSearchItem(
                                text = address.suggestion,
                                onClick = { uiActionHandler(AddressSearchAction.AddressSelected(address)) },
                            )
                        }
                    }
                }
            }
        }
    }
}

fun NavGraphBuilder.addressSearchScreen(
    previousBackStackEntryProvider: () -> NavBackStackEntry?,
    backNavigation: () -> Unit,
) {
    // The route pattern and its arguments both come from AddressSearchDestination, so the two stay
    // consistent.
    val destination = AddressSearchDestination
    composable(
        route = destination.routeDefinition(),
        arguments = destination.arguments,
    ) {
        // One-shot guard. Without it, every recomposition while addressDetail is non-null would
        // write the result again and call backNavigation again.
        val addressResultDelivered = remember { mutableStateOf(false) }
        val viewModel = koinViewModel<AddressSearchViewModel>()
        val uiState = viewModel.state.collectAsStateWithLifecycle()

        viewModel.HandleBaseUiState {
            AddressSearchScreen(
                { uiState.value },
                viewModel::onUiAction,
                backNavigation = backNavigation,
                onCloseManual = {
                    setBackStackResult(previousBackStackEntryProvider, "PARAM_MANUAL_ADDRESS", true)
                    backNavigation()
                },
            )

            // Hand the resolved address back to the previous screen only once, then leave.
            if (uiState.value.addressDetail != null && !addressResultDelivered.value) {
                // The flag is set before writing the result and navigating, so any later
                // recomposition in this entry skips this block.
                addressResultDelivered.value = true
                setBackStackResult(
                    previousBackStackEntryProvider,
                    "PARAM_ADDRESS",
                    uiState.value.addressDetail,
                )
                backNavigation()
            }
        }
    }
}

// Stores a result in the saved state of the previous back stack entry, if there is one.
private fun setBackStackResult(
    previousBackStackEntryProvider: () -> NavBackStackEntry?,
    key: String,
    value: Any?,
) {
    // When the provider returns null, nothing is stored; callers still navigate back afterwards.
    previousBackStackEntryProvider()?.savedStateHandle?.set(key, value)
}
