/*
 * Shows the cart's e-gift-card screen from a view model's state and turns user events into view
 * model actions. The navigation builder reads an optional card-number argument and hands it to the
 * Koin-provided view model. It collects that model's state with lifecycle awareness and wires each
 * screen callback to one dispatch call. The screen always shows the add section and a confirm
 * button, adds the balance, selection, amount and total only once a card is applied, and lists one
 * redeem row per applied card. A second AsyncUI shows the progress and errors of pending actions
 * over that content.
 */
package com.pelnevan.customer.ui.tab.cart.giftcards.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.CartDestinations
import com.pelnevan.customer.ui.tab.cart.giftcards.data.CartEGiftCardsUIState
import com.pelnevan.customer.ui.tab.cart.giftcards.data.CartEGiftCardsViewModel
import com.pelnevan.customer.ui.tab.cart.giftcards.data.GiftCardAction
import com.pelnevan.customer.ui.tab.cart.giftcards.ui.components.EGiftCardAddSection
import com.pelnevan.customer.ui.tab.cart.giftcards.ui.components.EGiftCardSelection
import com.pelnevan.customer.ui.tab.cart.giftcards.ui.components.CartEGiftCardAmountSelection
import com.pelnevan.customer.ui.tab.cart.giftcards.ui.components.CartEGiftCardBalance
import com.pelnevan.customer.ui.tab.cart.giftcards.ui.components.CartEGiftCardOrderTotal
import com.pelnevan.customer.ui.tab.cart.giftcards.ui.components.EGiftCardRedeem

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Stateless screen: everything it draws comes from uiState, and every interaction leaves through a
 * callback, so it can be previewed or tested with plain lambdas.
 */
@Composable
internal fun CartEGiftCardsScreen(
    uiState: CartEGiftCardsUIState,
    backNavigation: () -> Unit,
    doFormAction: (FormAction) -> Unit,
    onAddGiftCard: () -> Unit,
    onChangeAmount: () -> Unit,
    onSelectGiftCard: (GiftCardTransaction) -> Unit,
    onRemoveGiftCard: (String) -> Unit,
    onDismissErrors: () -> Unit,
    onFetchActiveCard: () -> Unit
) {
    // Only the top window inset is handled here; the resulting padding is applied to the AsyncUI
    // content so nothing sits under the app bar.
    NestedScaffold(
        windowInsetsSides = WindowInsetsSides.Top,
        topBar = {
            DefaultAppBar(
                title = stringResource(R.string.cart_e_gift_cards_title),
                navigationIcon = {
                    BackNavigationIconButton(action = backNavigation)
                }
            )
        }
    ) { paddingValues ->
        AsyncUI(
            uiState.data,
            onDismissRequest = { },
            modifier = Modifier.padding(paddingValues),
        ) { data ->
            Column {
                // Card matching the number the screen was opened with, if any
                val selectedGiftCard: GiftCardTransaction? = remember(data.giftCards, uiState.selectedGiftCardNumber) {
                    // Recomputed only when the card list or the requested number changes. The
                    // result is null when no number was passed or no applied card has that number,
                    // for example number "123" against cards whose giftCard is null, and the
                    // selection row is then hidden.
                    uiState.selectedGiftCardNumber?.let { selectedNumber ->
                        data.giftCards.find { giftCardItem -> giftCardItem.giftCard?.cardNumber == selectedNumber }
                    }
                }

                // weight(1f) lets the list take all height the button does not use, so the confirm
                // button stays pinned below a scrolling list.
                LazyColumn(
                    contentPadding = PaddingValues(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    modifier = Modifier
                        .weight(1f)
                ) {
                    // Form
                    item {
                        // The first flag is true when no card is applied yet. The second is true
                        // only when no card is applied but activated cards exist, and that is the
                        // case where the refresh callback is relevant.
                        EGiftCardAddSection(
                            data.giftCards.isEmpty(),
                            data.formUIState,
                            doFormAction,
                            onAddGiftCard,
                            data.giftCards.isEmpty() && data.activatedCards.isNotEmpty(),
                            onFetchActiveCard
                        )
                    }

                    // With an empty card list none of these rows exist, so the screen shows just
                    // the add section and the confirm button.
                    if (data.giftCards.isNotEmpty()) {
                        item {
                            HorizontalDivider()
                        }

                        item {
                            CartEGiftCardBalance(data.giftCards)
                        }

                        if (selectedGiftCard != null) {
                            item {
                                EGiftCardSelection(selectedGiftCard, data.giftCards, onSelectGiftCard)
                            }
                        }

                        item {
                            // Shares formUIState and doFormAction with the add section, so both
                            // edit the same form; changing the amount dispatches ClearAction.
                            CartEGiftCardAmountSelection(data.formUIState, doFormAction, onChangeAmount)
                        }
                    }

                    // One redeem row per applied card; an empty list adds no rows.
                    items(data.giftCards) { giftCardItem ->
                        EGiftCardRedeem(giftCardItem, onRemoveGiftCard)
                    }

                    // Kept as a separate check so the total comes after the redeem rows.
                    if (data.giftCards.isNotEmpty()) {
                        item {
                            CartEGiftCardOrderTotal(data.cartTotal)
                        }
                    }
                }

                // CTAs
                LargeCtaButton(
                    stringResource(R.string.cart_e_gift_cards_confirm),
                    Modifier.fillMaxWidth().padding(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary
                    ),
                    onClick = backNavigation,
                )
            }

            // Sits inside the data content, so action progress and errors appear only once the
            // data has loaded; dismissing them dispatches DismissAction.
            AsyncUI(uiState.asyncAction, onDismissErrors)
        }
    }
}

/**
 * backNavigation serves both the app bar's back icon and the confirm button, so confirming just
 * leaves the screen.
 */
internal fun NavGraphBuilder.cartEGiftCardScreen(
    backNavigation: () -> Unit
) {
    val route = CartDestinations.CartEGiftCards
    composable(
        route = route.routeDefinition(),
        arguments = route.arguments,
    ) { backStackEntry ->
        val parameters = backStackEntry.arguments
        // A missing argument yields null, which the view model receives as "no card preselected".
        val cardNumber = parameters?.getString("card-number")

        // The view model is tied to this back stack entry, so cardNumber is used only when it is
        // first created and recompositions reuse that instance.
        val viewModel = koinViewModel<CartEGiftCardsViewModel> { parametersOf(cardNumber) }
        // Collection pauses while the lifecycle is below STARTED; reading value makes the screen
        // recompose on each new state.
        val cartState = viewModel.state.collectAsStateWithLifecycle().value
        // Inside onRemoveGiftCard, cardNumber is the lambda's own parameter, the number of the
        // removed card, not the route argument.
        CartEGiftCardsScreen(
            uiState = cartState,
            backNavigation = backNavigation,
            doFormAction = { action -> viewModel.dispatchFormAction(action) },
            onAddGiftCard = { viewModel.dispatch(GiftCardAction.ApplyAction) },
            onChangeAmount = { viewModel.dispatch(GiftCardAction.ClearAction) },
            onSelectGiftCard = { selectedGiftCard -> viewModel.dispatch(GiftCardAction.SelectEGiftCard(selectedGiftCard)) },
            onRemoveGiftCard = { cardNumber -> viewModel.dispatch(GiftCardAction.RemoveEGiftCard(cardNumber)) },
            onDismissErrors = { viewModel.dispatch(GiftCardAction.DismissAction) },
            onFetchActiveCard = { viewModel.dispatch(GiftCardAction.RefreshAction) }
        )
    }
}
