/*
 * Routes a ViewModelAction to the matching handler in a single when. Add-to-cart, wishlist toggle
 * and stock-notification requests each run inside runSafely, which pairs an action object with the
 * error handler that writes the failure into state. Each call passes the same final false
 * argument. Product selection hands analytics tracking to launchSafely on viewModelScope and then
 * emits ProductSelected. Dismissing an error, deep-link clicks and screen views are single direct
 * calls.
 */
package com.pelnevan.customer.ui.order.history.data

import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import com.pelnevan.customer.common.entities.deeplink.DeepLink
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ext.launchSafely
import com.pelnevan.customer.common.ext.runSafely
import kotlinx.coroutines.flow.update
import orderhistory.AddToCart
import orderhistory.DeepLinkClicked
import orderhistory.ErrorDismissed
import orderhistory.ProductSelected
import orderhistory.RequestStockNotification
import orderhistory.ScreenViewed
import orderhistory.SelectProduct
import orderhistory.ToggleWishlist
import uistate.Event
import uistate.Idle
import viewmodel.ViewModelAction

internal class DispatchAction(
    private val action: ViewModelAction,
    private val viewModel: OrderHistoryViewModel,
) {
    suspend operator fun invoke() {
        // Binding the subject lets each is-branch read that action's fields after the smart cast.
        // ErrorDismissed, DeepLinkClicked and ScreenViewed are matched by equality, not by type.
        when (val pViewModelActionAction = action) {
            is AddToCart -> {
                // The second lambda receives the Throwable and passes it to AddToCartErrorHandler,
                // which removes the product id from state.products and stores the error.
                runSafely(
                    {
                        AddToCartAction(
                            position = pViewModelActionAction.position,
                            product = pViewModelActionAction.product,
                            viewModel = viewModel
                        )()
                    },
                    { AddToCartErrorHandler(pViewModelActionAction.product, viewModel)(it) },
                    false
                )
            }

            // Clears the error
            ErrorDismissed -> viewModel.state.update { it.copy(error = Idle) }
            is ToggleWishlist -> {
                // A failure here clears the wishlist loading flag and records the error through
                // ToggleWishlistError.
                runSafely(
                    {
                        ToggleWishlistAction(
                            product = pViewModelActionAction.product,
                            viewModel = viewModel,
                            inWishlist = pViewModelActionAction.inWishlist,
                            position = pViewModelActionAction.position
                        )()
                    },
                    { ToggleWishlistError(pViewModelActionAction.product, viewModel)(it) },
                    false
                )
            }

            is RequestStockNotification -> runSafely(
                { StockNotificationRequest(viewModel, pViewModelActionAction.stockId)() },
                { StockNotificationError(viewModel)(it) },
                false
            )
            is SelectProduct -> {
                // Tracking goes through launchSafely on viewModelScope, outside this call's
                // runSafely handling. Its first block is empty, so a tracking failure is never
                // written to state here.
                viewModel.viewModelScope.launchSafely({}) {
                    SelectProductTracker(
                        position = pViewModelActionAction.position,
                        product = pViewModelActionAction.product,
                        viewModel = viewModel
                    ).track()
                }
                // Carries the same position and product as the tracking call, tagged with
                // ListId.OrderHistory.
                viewModel.events.emit(
                    Event(
                        ProductSelected(
                            listId = ListId.OrderHistory,
                            position = pViewModelActionAction.position,
                            product = pViewModelActionAction.product
                        )
                    )
                )
            }

            // These two branches call view-model dependencies directly with fixed order-history
            // values and no runSafely wrapper, so a failure here is not turned into a state error.
            DeepLinkClicked -> viewModel.deepLinkNavigator.navigate(DeepLink.orderHistory)
            ScreenViewed -> viewModel.analyticsRepository.trackScreen(AnalyticsScreen.OrderHistory)
        }
    }
}
