/*
 * Shows a Compose screen that lists cart entries and offers two choices, each bound to a
 * caller-supplied callback, plus a back action. The nav graph extension reads the required
 * "store-name" argument, gets the view model from Koin with that value, collects its state with
 * lifecycle awareness and passes a state lambda and the view model's two action methods to the
 * screen. When the state's didSelectCollectionPoint flag turns true, an effect calls the caller's
 * didSelectCollectionPoint callback. ProductListItem draws one entry row.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.product.getImageUrl
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.RemoteImage
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.CartDestinations

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * State comes in as a lambda and is only invoked inside the Column content, not at the top of this
 * function, so the Scaffold and app bar are set up without reading it.
 */
@Composable
fun CollectionPointEntriesRemovalScreen(
    uiStateProvider: () -> CollectionPointEntriesRemovalUiState,
    backNavigation: () -> Unit,
    onKeepEntriesAndSelectStandardDelivery: () -> Unit,
    onRemoveEntriesAndSelectExpressDelivery: () -> Unit
) {
    Scaffold(
        topBar = {
            DefaultAppBar(
                title = stringResource(R.string.collection_point_entries_removal_title),
                navigationIcon = {
                    BackNavigationIconButton(backNavigation)
                },
            )
        }
    ) { paddingValues ->
        FeedbackContainer(
            modifier = Modifier.padding(paddingValues)
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier.padding(16.dp)
            ) {
                val resources = LocalContext.current.resources
                val uiState = uiStateProvider()
                // The weight of 1f gives the list whatever height the buttons and separator leave
                // over, so the choices stay at the bottom while the entries scroll.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The header message picks its plural form from entries.size and fills in the
                    // joined range names; with range names "Alpha" and null it reads "Alpha, "
                    // because a null name becomes an empty string between the default ", "
                    // separators.
                    item {
                        val entries = uiState.entries
                        Text(
                            resources.getQuantityString(
                                R.plurals.collection_point_entries_removal_message,
                                entries.size,
                                remember(entries) {
                                    // Keyed on entries, so the joined text is rebuilt only when
                                    // the list changes, not on every recomposition.
                                    entries.joinToString { entry ->
                                        entry.rangeName ?: ""
                                    }
                                }
                            ),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // Each entry gets a row followed by a divider, including the last one.
                    items(uiState.entries) { product ->
                        ProductListItem(
                            product = product
                        )
                        HorizontalDivider(
                            modifier = Modifier.padding(top = 16.dp)
                        )
                    }
                }
                // The option that removes entries uses the secondary outlined colors, which sets
                // it apart from the button below it.
                LargeCtaButton(
                    text = stringResource(R.string.remove_entries_and_select_express_delivery),
                    onClick = onRemoveEntriesAndSelectExpressDelivery,
                    modifier = Modifier.fillMaxWidth(),
                    colors = CtaButtons.secondaryOutlinedColors,
                )
                // Two dividers with equal weight split the leftover width, which centres the
                // uppercase separator text between them.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    HorizontalDivider(
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.outlineVariant
                    )
                    Text(
                        text = stringResource(R.string.choice_separator).uppercase(),
                        fontWeight = FontWeight.Medium
                    )
                    HorizontalDivider(
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.outlineVariant
                    )
                }
                // The second choice uses the default button colors.
                LargeCtaButton(
                    text = stringResource(R.string.keep_entries_and_select_standard_delivery),
                    onClick = onKeepEntriesAndSelectStandardDelivery,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Lays out a 60dp image beside three text lines for brand, range and name; a null value shows as
 * an empty line, so every row keeps three lines.
 */
@Composable
private fun ProductListItem(product: Product) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        RemoteImage(
            imageUrl = product.getImageUrl(ImageFormat.LIST),
            modifier = Modifier.size(60.dp),
            widthHint = R.drawable.product_image_placeholder,
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.weight(1f)
        ) {
            Text(
                product.masterBrand?.name ?: "",
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                product.rangeName ?: "",
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Medium
            )
            Text(
                product.name ?: "",
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Registers the destination on the graph. backNavigation goes straight to the screen, and
 * didSelectCollectionPoint runs only from the effect below.
 */
internal fun NavGraphBuilder.collectionPointEntriesRemovalScreen(
    backNavigation: () -> Unit,
    didSelectCollectionPoint: () -> Unit,
) {
    with(CartDestinations.CollectionPointSelection.CollectionPointEntriesRemoval) {
        // Uses the destination's own declared arguments. The content requires "store-name", and
        // requireNotNull throws IllegalArgumentException if it is missing, before any view model
        // is requested.
        composable(
            route = routeDefinition(),
            arguments = arguments
        ) { navBackStackEntry ->
            val storeName = requireNotNull(navBackStackEntry.arguments?.getString("store-name"))
            // parametersOf hands the store name to Koin when it creates the view model for this
            // back stack entry.
            val viewModel: CollectionPointEntriesRemovalViewModel = koinViewModel(
                parameters = { parametersOf(storeName) }
            )
            // Collection pauses while the lifecycle is below STARTED, so the flag is not acted on
            // while the screen is in the background.
            val uiState by viewModel.state.collectAsStateWithLifecycle()
            // The screen receives a lambda over the delegated state, so the state value is read
            // inside the screen rather than here.
            CollectionPointEntriesRemovalScreen(
                { uiState },
                backNavigation,
                viewModel::keepEntriesAndSelectStandardDelivery,
                viewModel::removeEntriesAndSelectExpressDelivery,
            )
            // Notifies the caller once the view model reports the collection point as selected.
            DisposableEffect(uiState.didSelectCollectionPoint) {
                // The effect restarts only when the flag value changes. The callback therefore
                // runs once for each false-to-true change, or once on first composition if the
                // flag is already true.
                if (uiState.didSelectCollectionPoint) {
                    didSelectCollectionPoint()
                }
                // DisposableEffect requires an onDispose block. There is nothing to undo here, so
                // it is empty.
                onDispose { }
            }
        }
    }
}
