/*
 * Shows the user's saved payment cards as a scrollable list, marks the selected one, and sends
 * card taps and error dismissals to the view model. The public screen collects the view model's
 * state and builds remembered callbacks that dispatch SelectCard or Retry. It passes only
 * state.data and those callbacks to the private Content, so the list itself never touches the view
 * model. Content hands the whole UiState to SwipeToBuyLayout, and the trailing lambda reads cards
 * and the current selection from the value the layout provides.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.order.PaymentsDetailsResponse
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyData
import com.pelnevan.customer.common.ui.composables.payment.resourceForPayment
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyAction
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyState
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyViewModel
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components.SwipeToBuyField
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components.SwipeToBuyLayout

@Composable
fun SwipeToBuyCardSelectionScreen(
    viewModel: SwipeToBuyViewModel,
    onBack: () -> Unit,
) {
    // collectAsState recomposes this screen each time the view model's state flow emits a new
    // value.
    val state: SwipeToBuyState by viewModel.state.collectAsState()
    // Remembered per view model, so this lambda stays fixed while the viewModel it captures stays
    // the same. A new lambda per recomposition would change the parameter passed down.
    val onCardClicked: (PaymentsDetailsResponse.Payment) -> Unit = remember(viewModel) {
        { card ->
            viewModel.dispatch(SwipeToBuyAction.SelectCard(card))
        }
    }
    // Dismissing an error dispatches Retry instead of only hiding it. What gets retried is up to
    // the view model.
    val onErrorDismissRequest: () -> Unit = remember(viewModel) {
        {
            viewModel.dispatch(SwipeToBuyAction.Retry)
        }
    }
    Content(
        state = state.data,
        onCardClicked = onCardClicked,
        onBack = onBack,
        onErrorDismissRequest = onErrorDismissRequest,
    )
}

@Composable
private fun Content(
    state: UiState<SwipeToBuyData>,
    onCardClicked: (PaymentsDetailsResponse.Payment) -> Unit,
    onBack: () -> Unit,
    onErrorDismissRequest: () -> Unit,
) {
    // The layout receives the full UiState. The list lambda uses the content value it is given,
    // which carries both the settings cards and selectedCard.
    SwipeToBuyLayout(
        title = stringResource(id = ResourceIds.cardSelectionTitle),
        swipeToBuy = state,
        onErrorDismissRequest = onErrorDismissRequest,
        onClose = onBack,
    ) { content ->
        val baseText = stringResource(id = ResourceIds.cardExpiryLabel)
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
        ) {
            val cards = content.settings.cards.elements
            // Items are counted by index with no key, so each row is tied to its position in
            // cards.
            items(cards.size) { index ->
                val card = cards[index]
                // A row is selected when its id equals selectedCard.id. Null card numbers show as
                // an empty title. With baseText "Exp" and month 4, year 27, the description reads
                // "Exp 4/27", since no padding is added here.
                SwipeToBuyField(
                    title = card.cardNumber.orEmpty(),
                    description = "$baseText ${card.expiryMonth}/${card.expiryYear}",
                    isSelected = card.id == content.selectedCard.id,
                    modifier = Modifier
                        .clickable {
                            // The row's clickable modifier and the field's onClick both route to
                            // the same onCardClicked callback.
                            onCardClicked(card)
                        }
                        .padding(16.dp),
                    tintColor = MaterialTheme.colorScheme.onSurface,
                    onClick = {
                        onCardClicked(card)
                    },
                ) {
                    // contentDescription is null, so the icon is decorative and the card number
                    // text carries the meaning.
                    Image(
                        painter = painterResource(id = card.resourceForPayment()),
                        contentDescription = null,
                        modifier = Modifier.size(30.dp),
                    )
                }
            }
        }
    }

}
