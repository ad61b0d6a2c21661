/*
 * Shows the delivery modes from the swipe-to-buy settings as a list and marks the one whose code
 * matches the cart's current delivery mode. The public screen collects the view model's state and
 * wraps dispatches in remembered callbacks. It passes the state's data to Content, which draws the
 * list inside SwipeToBuyLayout. Choosing a row dispatches SelectDeliveryMode, and dismissing an
 * error dispatches Retry. The highlighted row changes only when the view model emits a new state.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyData
import com.pelnevan.customer.common.utils.getPriceText
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyAction
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyViewModel
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components.SwipeToBuyField
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components.SwipeToBuyLayout

@Composable
fun SwipeToBuyDeliveryMethodSelectionScreen(viewModel: SwipeToBuyViewModel, onBack: () -> Unit) {
    // Each emission of the view model's state recomposes the screen.
    val state by viewModel.state.collectAsState()

    // Remembered per view model, so the same lambda instance is passed on every recomposition and
    // Content sees an unchanged callback parameter while the view model stays the same.
    val onDeliveryMethodClicked = remember<(DeliveryMode) -> Unit>(viewModel) {
        { method -> viewModel.dispatch(SwipeToBuyAction.SelectDeliveryMode(method)) }
    }
    // Dismissing the error dialog asks the view model to retry rather than closing the screen.
    val onErrorDismissRequest = remember<() -> Unit>(viewModel) {
        { viewModel.dispatch(SwipeToBuyAction.Retry) }
    }

    Content(
        uiState = state.data,
        onDeliveryMethodClicked = onDeliveryMethodClicked,
        onBack = onBack,
        onErrorDismissRequest = onErrorDismissRequest
    )
}

@Composable
private fun Content(
    uiState: UiState<SwipeToBuyData>,
    onDeliveryMethodClicked: (DeliveryMode) -> Unit,
    onBack: () -> Unit,
    onErrorDismissRequest: () -> Unit
) {
    SwipeToBuyLayout(
        title = stringResource(R.string.swipe_to_buy),
        swipeToBuy = uiState,
        onClose = onBack,
        onErrorDismissRequest = onErrorDismissRequest
    ) { swipeToBuy ->

        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // No key is given, so rows are identified by their position in the list.
            items(swipeToBuy.settings.deliveryModes.elements) { deliveryMode ->
                val title = deliveryMode.name.orEmpty().uppercase()
                val description = deliveryMode.description.orEmpty()
                // A mode with no delivery cost shows an empty price string rather than null.
                val price = deliveryMode.deliveryCost?.getPriceText().orEmpty()
                val currentDeliveryMethodPriceTextColor = MaterialTheme.colorScheme.onSurface
                // Modes are matched by code, not by object identity. With no delivery mode in the
                // cart the right side is null, so only a mode whose code is also null counts as
                // selected.
                val isSelected = deliveryMode.code == swipeToBuy.cart.deliveryMode?.code

                // Both the row's clickable modifier and the field's onClick dispatch the same
                // selection.
                SwipeToBuyField(
                    title,
                    description,
                    isSelected = isSelected,
                    modifier = Modifier
                        .clickable { onDeliveryMethodClicked(deliveryMode) }
                        .padding(16.dp),
                    price = price,
                    tintColor = currentDeliveryMethodPriceTextColor,
                    onClick = { onDeliveryMethodClicked(deliveryMode) }
                )
            }
        }
    }
}
