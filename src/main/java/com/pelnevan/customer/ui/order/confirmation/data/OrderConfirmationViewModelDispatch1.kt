/*
 * Routes one confirmation-screen action to its handler when invoked as a suspend block. Loading
 * runs the order fetch through executeSafely, with a callback that writes an error state if it
 * fails. Screen views and product clicks go to analytics, and a product click also emits a
 * one-shot navigation event. Dismissing the referral pop-up emits a reducer that clears the dialog
 * flag.
 */
package com.pelnevan.customer.ui.order.confirmation.data

import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import com.pelnevan.customer.common.ext.executeSafely
import com.pelnevan.customer.common.ext.launchSafely
import orderconfirmation.OrderConfirmationAction
import orderconfirmation.OrderConfirmationEvent
import uistate.SingleEvent

internal class OrderConfirmationViewModelDispatch1(
    private val action: OrderConfirmationAction,
    private val viewModel: OrderConfirmationViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        when (action) {
            OrderConfirmationAction.LoadOrderData -> {
                // GetOrderData2 does the fetch and GetOrderData3 turns a thrown error into an
                // error state; false is passed as executeSafely's third positional argument.
                executeSafely(
                    block = OrderConfirmationViewModelGetOrderData2(viewModel),
                    error = OrderConfirmationViewModelGetOrderData3(viewModel),
                    false,
                )
            }
            OrderConfirmationAction.ScreenView -> {
                viewModel.analyticsRepository.trackScreen(AnalyticsScreen.OrderConfirmation)
            }
            is OrderConfirmationAction.OpenProduct -> {
                // Click tracking is handed to viewModelScope through launchSafely with an empty
                // lambda as its second argument, so the emit below does not depend on it.
                launchSafely(
                    viewModel.viewModelScope,
                    {},
                    block = OrderConfirmationViewModelOpenProduct2(
                        viewModel = viewModel,
                        product = action.product,
                        position = action.position,
                    )
                )
                // Wrapped in SingleEvent so the navigation to the product is delivered once.
                viewModel.events.emit(
                    SingleEvent(
                        OrderConfirmationEvent.OpenProduct(
                            product = action.product,
                            position = action.position,
                        )
                    )
                )
            }
            OrderConfirmationAction.ReferralShare -> viewModel.referralShare()
            OrderConfirmationAction.DismissReferralPopUp -> {
                viewModel.emit(
                    OrderConfirmationViewModelDismissReferralPopUp2()
                )
            }
        }
    }
}
