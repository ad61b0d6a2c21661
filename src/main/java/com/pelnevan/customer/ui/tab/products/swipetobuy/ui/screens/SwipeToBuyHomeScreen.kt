/*
 * Draws a swipe-to-buy checkout screen for one product from the state that a SwipeToBuyViewModel
 * exposes. SwipeToBuyHomeScreen collects that state and turns two view model actions into stable
 * lambdas. It passes them, along with the navigation callbacks it receives, to Content, which
 * holds no state. Content lays out the product, the delivery, address, payment and total rows in a
 * scrolling column, with Buttons fixed below it. Buttons swaps between a progress spinner and the
 * swipe button based on the order's loading flag.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.product.primaryImageUrl
import com.pelnevan.customer.common.entities.product.getVariantValueCategoryName
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.composables.visibility.FadeInOut
import com.pelnevan.customer.common.utils.getPriceText
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyViewModel
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyState
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyAction
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components.SwipeToBuyButton
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components.SwipeToBuyField
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components.SwipeToBuyFieldBase
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components.SwipeToBuyLayout
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components.SwipeToBuyProductInfo

/**
 * Screen entry point; the three click callbacks are passed through unchanged, so navigation to the
 * address, delivery and payment pickers is handled by the caller.
 */
@Composable
fun SwipeToBuyHomeScreen(
    viewModel: SwipeToBuyViewModel,
    onAddressClicked: () -> Unit,
    onDeliveryMethodClicked: () -> Unit,
    onPaymentMethodClicked: () -> Unit,
) {
    // Each new state emitted by the view model triggers a recomposition of this screen with the
    // latest value.
    val state by viewModel.state.collectAsState()
    // Wrapped in remember per view model, so the same lambda instance is kept across recompositions
    // and children don't receive a new callback each time state changes.
    val onPurchase = remember(viewModel) {
        { viewModel.dispatch(SwipeToBuyAction.Dismiss) }
    }
    // Dismissing the error in either the layout or the order overlay dispatches
    // SwipeToBuyAction.Retry.
    val onErrorDismissRequest = remember(viewModel) {
        { viewModel.dispatch(SwipeToBuyAction.Retry) }
    }
    // Content receives plain values and lambdas rather than the view model, so it depends only on
    // SwipeToBuyState.
    Content(
        state,
        onAddressClicked,
        onDeliveryMethodClicked,
        onPaymentMethodClicked,
        onPurchase,
        onErrorDismissRequest,
    )
}

/**
 * Builds the layout; the content slot is given a value, used here as it, that carries the cart and
 * the selected card.
 */
@Composable
private fun Content(
    state: SwipeToBuyState,
    onAddressClicked: () -> Unit,
    onDeliveryMethodClicked: () -> Unit,
    onPaymentMethodClicked: () -> Unit,
    onPurchase: () -> Unit,
    onErrorDismissRequest: () -> Unit,
) {
    // The product is read from state outside the slots, so the header and name below always
    // reflect the current state.
    val product = state.product
    // Recomputed only when the product changes.
    val productName = remember(product) {
        // The name is never null here, so the list always has at least one entry; a null variant
        // category is dropped. For example, "Shirt" and "Blue" give "Shirt • Blue", and "Shirt"
        // with no category gives just "Shirt".
        listOfNotNull(
            product.name ?: "",
            product.getVariantValueCategoryName(product.code)
        ).joinToString(" • ")
    }
    // The layout renders the main data, and the overlay reports the order's progress or errors on
    // top of it.
    SwipeToBuyLayout(
        title = stringResource(R.string.swipe_to_buy_title),
        swipeToBuy = state.data,
        onErrorDismissRequest = onErrorDismissRequest,
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        overlay = {
            AsyncUI(
                data = state.order,
                onDismissRequest = onErrorDismissRequest,
            )
        },
        content = {
            Column(
                Modifier.fillMaxSize()
            ) {
                // weight(1f) gives this column all the height that Buttons does not use, so the
                // rows scroll while the buttons stay pinned at the bottom.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(
                            rememberScrollState()
                        )
                ) {
                    // The brand is shown in upper case and becomes an empty string when the
                    // product has no master brand.
                    SwipeToBuyProductInfo(
                        brandName = (product.masterBrand?.name ?: "").uppercase(),
                        name = product.rangeName ?: "",
                        variantName = productName,
                        imageUrl = product.primaryImageUrl,
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.surface)
                            .padding(horizontal = 16.dp, vertical = 19.dp)
                    )

                    // With no delivery mode chosen, both the name and the cost are empty strings,
                    // but the row stays clickable.
                    SwipeToBuyField(
                        title = stringResource(R.string.purchase_delivery_method_title),
                        value = it.cart.deliveryMode?.name ?: "",
                        cost = it.cart.deliveryMode?.deliveryCost?.getPriceText() ?: "",
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .clickable { onDeliveryMethodClicked() }
                            .padding(16.dp),
                        actionIconTint = MaterialTheme.colorScheme.onSurface
                    )

                    // Shows an empty value until the cart has a delivery address.
                    SwipeToBuyField(
                        title = stringResource(R.string.purchase_delivery_address_title),
                        value = it.cart.deliveryAddress?.formattedAddress ?: "",
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .clickable { onAddressClicked() }
                            .padding(16.dp)
                    )

                    // Both values are keyed on the selected card, so they are read again only when
                    // a different card is selected.
                    val cardType = remember(it.selectedCard) { it.selectedCard.cardType?.name }
                    val paymentDetails = remember(it.selectedCard) { it.selectedCard.cardNumber }

                    // The type is followed by a space only when it is present. A type "Debit" with
                    // card number "1234" gives "Debit 1234", and a null type gives "1234".
                    SwipeToBuyField(
                        title = stringResource(R.string.purchase_payment_method_title),
                        value = "${cardType?.let { type -> "$type " } ?: ""}$paymentDetails",
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .clickable { onPaymentMethodClicked() }
                            .padding(16.dp)
                    )
                    // Separates the three selectable rows from the total.
                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                    )
                    // The total value is empty when the cart has no amount to pay. Inside
                    // expandedContent, it is that lambda's own parameter, which shadows the outer
                    // value, and it is shown on one line.
                    SwipeToBuyFieldBase(
                        title = stringResource(R.string.purchase_total_title),
                        subtitle = stringResource(R.string.purchase_total_subtitle),
                        value = it.cart.amountToPay?.formattedValue ?: "",
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .padding(16.dp),
                        valueFontSize = 17.sp,
                        expandedContent = {
                            Text(
                                it,
                                style = MaterialTheme.typography.labelMedium,
                                maxLines = 1
                            )
                        }
                    )
                }

                // Sits outside the scrolling column, so the buy control is always visible.
                Buttons(state, onPurchase)
            }
        }
    )
}

/**
 * Only the order's loading flag decides which child is shown.
 */
@Composable
private fun Buttons(
    state: SwipeToBuyState,
    onPurchase: () -> Unit,
) {
    // Both children share one bottom-aligned box, so the spinner and the button replace each other
    // in the same place.
    Box(
        contentAlignment = Alignment.BottomCenter,
        modifier = Modifier
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 34.dp,
            )
    ) {
        // The spinner fades in while the order is loading.
        FadeInOut(
            visible = state.order.isLoading,
            content = { CircularProgressIndicator() },
        )
        // The button uses the opposite condition, so exactly one of the two is visible at any
        // time.
        FadeInOut(
            visible = !state.order.isLoading
        ) {
            // A completed swipe calls onPurchase, which dispatches SwipeToBuyAction.Dismiss.
            SwipeToBuyButton(
                text = stringResource(R.string.buy_now_button_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                onSwipe = onPurchase,
            )
        }
    }
}
