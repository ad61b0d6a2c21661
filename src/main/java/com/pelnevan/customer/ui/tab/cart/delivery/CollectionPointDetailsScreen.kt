/*
 * Shows the details of one collection point and lets the user choose it as the cart's collection
 * point. The navigation builder reads the store name from the route arguments and gets a Koin view
 * model created with that name. It collects the view model's state and passes it to the stateless
 * screen. The select button calls the view model, and the screen only calls the caller's callback
 * once the state's didSelectCollectionPoint flag turns true.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.CartDestinations
import com.pelnevan.customer.ui.stores.StoreActions
import com.pelnevan.customer.ui.stores.StoreDetailsTopBar
import com.pelnevan.customer.ui.stores.StoreOpeningSchedule
import com.pelnevan.customer.ui.tab.cart.composables.CollectionPointIcon
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Stateless screen that draws everything from uiState and reports user actions only through the
 * three callbacks. The top bar is given the nullable store, so it can render before the store has
 * loaded.
 */
@Composable
fun CollectionPointDetailsScreen(
    uiState: CollectionPointDetailsUiState,
    backNavigation: () -> Unit,
    onSelectCollectionPoint: () -> Unit,
    onNavigateToEntryRemoval: () -> Unit
) {
    Scaffold(
        topBar = {
            StoreDetailsTopBar(
                storeOrNull = uiState.store,
                backNavigation = backNavigation
            )
        }
    ) { innerPadding ->
        FeedbackContainer(
            modifier = Modifier
                .padding(innerPadding)
        ) {
            // The container content stays empty until the state holds a store. The rest of the
            // body can then use a non-null store.
            val store = uiState.store ?: return@FeedbackContainer
            Column {
                // weight(1F) gives the scrolling part all the height the buttons leave free. This
                // keeps the button column below it pinned to the bottom instead of scrolling away
                // with the schedule.
                Column(
                    modifier = Modifier.Companion
                        .verticalScroll(rememberScrollState())
                        .weight(1F)
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        modifier = Modifier.Companion
                            .padding(horizontal = 16.dp, vertical = 24.dp)
                    ) {
                        Row {
                            // A missing name becomes an empty title. The title's weight lets it
                            // take the row width the 48 dp icon leaves.
                            Text(
                                (store.name ?: "").uppercase(),
                                style = MaterialTheme.typography.titleLarge.copy(
                                    fontFamily = primaryFont,
                                    fontWeight = FontWeight.SemiBold
                                ),
                                modifier = Modifier.weight(1f)
                            )
                            CollectionPointIcon(
                                store = store,
                                modifier = Modifier.size(48.dp)
                            )
                        }

                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // The address text is weighted so it wraps beside the store actions
                            // instead of pushing them off the row.
                            Text(
                                text = getFormattedAddress(store),
                                style = MaterialTheme.typography.bodyMedium,
                                modifier = Modifier.weight(1f)
                            )

                            StoreActions(store = store)
                        }

                        // A null delivery timeline still produces an empty Text, which keeps its
                        // place in the 16 dp spacing.
                        Text(
                            text = (store.deliveryTimeLine ?: ""),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.outline,
                            fontWeight = FontWeight.Normal,
                        )
                    }

                    StoreOpeningSchedule(store = store)
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    modifier = Modifier.Companion.padding(16.dp)
                ) {
                    // Selecting only asks the view model. Navigating away happens later, through
                    // the state flag watched in the navigation builder.
                    LargeCtaButton(
                        text = stringResource(id = ResourceIds.selectCollectionPointLabel),
                        modifier = Modifier.Companion.fillMaxWidth(),
                        colors = CtaButtons.greenVariantColors,
                        onClick = onSelectCollectionPoint
                    )

                    // The entry removal button appears only when the state allows express
                    // delivery.
                    if (uiState.canEnableExpressDelivery) {
                        LargeCtaButton(
                            text = stringResource(id = ResourceIds.entryRemovalLabel),
                            modifier = Modifier.Companion.fillMaxWidth(),
                            onClick = onNavigateToEntryRemoval
                        )
                    }
                }
            }
        }
    }
}

/**
 * Registers the details destination. The caller supplies where to go back, where to go for entry
 * removal (given the store name), and what to do once a collection point has been selected.
 */
fun NavGraphBuilder.collectionPointDetailsScreen(
    backNavigation: () -> Unit,
    onNavigateToEntryRemoval: (storeName: String) -> Unit,
    didSelectCollectionPoint: () -> Unit
) {
    val currentDestination = CartDestinations.CollectionPointSelection.CollectionPointDetails

    composable(
        route = currentDestination.routeDefinition(),
        arguments = currentDestination.arguments
    ) { entry ->
        val storeName = requireNotNull(entry.arguments?.getString("store-name"))
        // The store name is passed as a Koin parameter, so the view model is built for this store.
        val viewModel = koinViewModel<CollectionPointDetailsViewModel>(
            parameters = { parametersOf(storeName )}
        )
        // Collects state only while the lifecycle is at least STARTED. The delegate keeps the
        // latest value for the effect below.
        val uiStateSource by viewModel.state.collectAsStateWithLifecycle()

        UiStateSourceProvider(
            source = viewModel,
            content = {
                CollectionPointDetailsScreen(
                    uiState = uiStateSource,
                    backNavigation = backNavigation,
                    onSelectCollectionPoint = viewModel::selectCollectionPoint,
                    onNavigateToEntryRemoval = { onNavigateToEntryRemoval(storeName) }
                )
            }
        )

        // Keyed on the flag, the effect reruns only when the flag changes, not on every
        // recomposition. The callback therefore fires once when it becomes true, and again only if
        // the destination re-enters composition with the flag still true.
        DisposableEffect(uiStateSource.didSelectCollectionPoint) {
            if (uiStateSource.didSelectCollectionPoint) {
                didSelectCollectionPoint()
            }

            // There is nothing to release, but DisposableEffect requires an onDispose block.
            onDispose { }
        }
    }
}

// Uses the preformatted address if present, otherwise joins the address parts
@Composable
private fun getFormattedAddress(store: StoreStock): String =
    store.address?.formattedAddress ?: store.address?.let { address ->
        remember(store) {
            // Parts are joined with ", " in the order line2, line1, postal code, country, skipping
            // nulls. For example, "Unit 4", "1 High St", "12345" and a null country give "Unit 4,
            // 1 High St, 12345". The result is remembered per store, and a missing address yields
            // "".
            listOfNotNull(
                address.line2,
                address.line1,
                address.postalCode,
                address.country?.name
            ).joinToString()
        }
    } ?: ""
