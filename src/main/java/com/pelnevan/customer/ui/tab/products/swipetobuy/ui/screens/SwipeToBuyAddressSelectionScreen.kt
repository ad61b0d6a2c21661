/*
 * Shows the shipping addresses from the swipe-to-buy view model's state as a selectable list. The
 * public screen collects the state and hands its data to the private Content, which renders the
 * list inside SwipeToBuyLayout. Tapping an address dispatches SelectAddress with that address. The
 * highlighted row is the one whose id equals the cart's delivery address id.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.address.Address
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyData
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyAction
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyViewModel
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components.SwipeToBuyField
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components.SwipeToBuyLayout

@Composable
internal fun SwipeToBuyAddressSelectionScreen(
    viewModel: SwipeToBuyViewModel,
    onBack: () -> Unit
) {

    // collectAsState recomposes this screen on every new state emission, and only its data field
    // is passed on.
    val uiState by viewModel.state.collectAsState()

    // Both lambdas are remembered per view model, so Content gets the same instances on every
    // recomposition and can be skipped when only unrelated state changes. Dismissing the error
    // dialog dispatches Retry.
    Content(
        uiState.data,
        remember(viewModel) { { address: Address -> viewModel.dispatch(SwipeToBuyAction.SelectAddress(address)) } },
        onBack,
        remember(viewModel) { { viewModel.dispatch(SwipeToBuyAction.Retry) } }
    )
}

/**
 * Stateless: all input arrives as the UiState and the callbacks, so the view model never reaches
 * this function.
 */
@Composable
private fun Content(
    state: UiState<SwipeToBuyData>,
    onAddressClicked: (Address) -> Unit,
    onBack: () -> Unit,
    onErrorDismissRequest: () -> Unit,
) {
    // The list is the trailing lambda, and its it parameter supplies the settings and cart read
    // below.
    SwipeToBuyLayout(
        title = stringResource(id = ResourceIds.addressSelectionTitle),
        swipeToBuy = state,
        onErrorDismissRequest = onErrorDismissRequest,
        onClose = onBack
    ) {
        // Keyed on it and onAddressClicked, so LazyColumn keeps the same content lambda until the
        // data or the callback changes.
        val addressListContent: LazyListScope.() -> Unit = remember(it, onAddressClicked) {
            {
                val addresses = it.settings.shippingAddresses.elements
                // An empty address list renders no rows. Each row's title joins three parts with
                // spaces and uppercases them, so "Mr", "Ann", "Lee" becomes "MR ANN LEE". A null
                // formatted address shows as an empty description.
                items(addresses) { address ->
                    SwipeToBuyField(
                        title = listOf(address.title, address.firstName, address.lastName)
                            .joinToString(" ").uppercase(),
                        description = address.formattedAddress.orEmpty(),
                        isSelected = address.id == it.cart.deliveryAddress?.id,
                        modifier = Modifier
                            .clickable { onAddressClicked(address) }
                            .padding(16.dp),
                        onClick = {
                            onAddressClicked(address)
                        },
                        selectionColor = MaterialTheme.colorScheme.onSurface
                    )
                }
            }
        }
        // Fills the space the layout gives its content.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            content = addressListContent,
        )
    }
}
