/*
 * Shows the details of one store as a navigation destination. The graph builder extension reads
 * the store-name route argument, gets a StoreDetailsViewModel from Koin with that name as its
 * parameter, collects its state with lifecycle awareness and hands the state to StoreDetailsScreen
 * inside UiStateSourceProvider. The screen keeps no state of its own: it draws only from the given
 * StoreDetailsUiState and forwards backNavigation to the top bar.
 */
package com.pelnevan.customer.ui.tab.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.RootDestinations
import com.pelnevan.customer.ui.stores.StoreActions
import com.pelnevan.customer.ui.stores.StoreDetailsTopBar
import com.pelnevan.customer.ui.stores.StoreOpeningSchedule
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun StoreDetailsScreen(
    uiState: StoreDetailsUiState,
    backNavigation: () -> Unit,
) {
    // The top bar gets the nullable store, so it is drawn even before a matching store has
    // arrived.
    Scaffold(
        topBar = {
            StoreDetailsTopBar(
                storeOrNull = uiState.store,
                backNavigation = backNavigation,
            )
        },
    ) { paddingValues ->
        FeedbackContainer(
            modifier = Modifier.padding(paddingValues),
        ) {
            // The body is only drawn once a store is present; while loading, on error or when no
            // store matches the name, FeedbackContainer gets empty content.
            uiState.store?.let { store ->
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState()),
                ) {
                    // The inner column adds the padding and spacing for the name and address only;
                    // the schedule below sits outside it.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 24.dp),
                    ) {
                        // A null displayName becomes an empty line, and any name is upper-cased,
                        // e.g. "Main St" is shown as "MAIN ST".
                        Text(
                            text = store.displayName.orEmpty().uppercase(),
                            style = MaterialTheme.typography.titleLarge.copy(
                                fontFamily = primaryFont,
                                fontWeight = FontWeight.Bold,
                            ),
                        )
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            Text(
                                text = store.address?.formattedAddress.orEmpty(),
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.bodySmall,
                            )
                            StoreActions(
                                store = store,
                            )
                        }
                    }
                    // Placed in the outer scrolling column, so it uses the full width without the
                    // 16dp horizontal padding.
                    StoreOpeningSchedule(store)
                }
            }
        }
    }
}

fun NavGraphBuilder.storeDetailsScreen(
    backNavigation: () -> Unit,
) {
    composable(
        route = RootDestinations.StoreDetails.routeDefinition(),
        arguments = RootDestinations.StoreDetails.arguments,
    ) { backStackEntry: NavBackStackEntry ->
        val storeNormalizedName: String = requireNotNull(
            value = backStackEntry.arguments?.getString("store-name"),
        )
        // The normalized name is passed as a Koin parameter, which becomes the view model's
        // constructor argument.
        val viewModel: StoreDetailsViewModel = koinViewModel(
            parameters = { parametersOf(storeNormalizedName) },
        )
        // Collection pauses while the lifecycle is below STARTED and resumes with the latest
        // state.
        val uiState: StoreDetailsUiState by viewModel.state.collectAsStateWithLifecycle()
        UiStateSourceProvider(viewModel) {
            StoreDetailsScreen(
                uiState = uiState,
                backNavigation = backNavigation,
            )
        }
    }
}
