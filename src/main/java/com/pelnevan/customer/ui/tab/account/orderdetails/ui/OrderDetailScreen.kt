/*
 * Renders the order detail page for one order code and registers it as a navigation destination.
 * The navigation entry reads the order code from the route, gets an OrderDetailViewModel keyed by
 * that code and collects its UI state, which it passes to the stateless OrderDetailsScreen. User
 * actions flow back up as callbacks that the entry turns into OrderDetailAction dispatches or
 * activity commands. The screen shows a title bar, then the loaded order's header, tabs and cart
 * summary, an optional e-gift card edit sheet, and a second async indicator for the result of
 * in-flight actions.
 */
package com.pelnevan.customer.ui.tab.account.orderdetails.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.egiftcard.toInfoMap
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenChromeTab
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.composables.egiftcard.update.ui.EGiftCardUpdateSheet
import com.pelnevan.customer.common.ui.composables.order.CartSummaryForOrderDetail
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.AccountDestinations
import com.pelnevan.customer.ui.tab.account.orderdetails.data.OrderDetailAction
import com.pelnevan.customer.ui.tab.account.orderdetails.data.OrderDetailUIState
import com.pelnevan.customer.ui.tab.account.orderdetails.data.OrderDetailViewModel
import com.pelnevan.customer.ui.tab.account.orderdetails.ui.components.OrderDetailConsignmentsList
import com.pelnevan.customer.ui.tab.account.orderdetails.ui.components.OrderDetailDelivery
import com.pelnevan.customer.ui.tab.account.orderdetails.ui.components.OrderDetailHeader
import com.pelnevan.customer.ui.tab.account.orderdetails.ui.components.OrderDetailPayment
import com.pelnevan.customer.ui.tab.cart.composables.OrderDetailsTab
import com.pelnevan.customer.ui.tab.cart.composables.OrderDetailsTabs
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds no state of its own: everything it shows comes from uiState, and every interaction is
 * reported through the callbacks, so the same layout can be driven by any state holder.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun OrderDetailsScreen(
    uiState: OrderDetailUIState,
    backNavigation: () -> Unit,
    onTrackOrder: (String) -> Unit,
    onDismissErrors: () -> Unit,
    onDismissEGiftCardUpdateSheet: () -> Unit,
    onEdit: (OrderEntry) -> Unit,
    onEditEGiftCard: (productCode:String, entries: Map<String, String>) -> Unit
) {
    // The title embeds the order code when the order data has a value and an empty string
    // otherwise, so the bar can render before the order has loaded.
    NestedScaffold(topBar = {
        DefaultAppBar(
            stringResource(id = R.string.order_detail_title, uiState.data.valueOrNull()?.code ?: ""),
            navigationIcon = {
                BackNavigationIconButton(action = backNavigation)
            },
        )
    }) { contentPadding ->
        AsyncUI(
            data = uiState.data,
            onDismissRequest = onDismissErrors,
            modifier = Modifier.padding(contentPadding)
        ) { data ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .animateContentSize(animationSpec = tween(5000))
            ) {
                // Header, tab content and summary are built only inside the AsyncUI content
                // lambda, so they need a loaded order; the column animates any size change over
                // 5000 ms.
                OrderDetailHeader(data = data)
                OrderDetailsTabs {
                    // Only the Items, Delivery and Payment tabs have content here; any other tab
                    // value renders nothing through the else branch.
                    when (it) {
                        // The Items tab is the only section that gets the edit and tracking
                        // callbacks; Delivery and Payment only read the data.
                        OrderDetailsTab.Items -> OrderDetailConsignmentsList(
                            data = data, onEdit = onEdit, onTrackOrder = onTrackOrder
                        )

                        OrderDetailsTab.Delivery -> OrderDetailDelivery(data = data)
                        OrderDetailsTab.Payment -> OrderDetailPayment(data = data)
                        else -> Unit
                    }
                }
                SectionHeader(
                    title = stringResource(
                        id = R.string.order_summary
                    )
                )
                // The summary always follows the tabs, whichever tab is selected.
                CartSummaryForOrderDetail(order = data.orderDetail)
            }

            // The e-gift card sheet is shown only while an entry with a product code and name is being edited
            val productCode = uiState.eGiftCardUpdateSheet?.product?.code
            val productName = uiState.eGiftCardUpdateSheet?.product?.name
            // A missing sheet or missing configuration infos yields an empty map, so the sheet can
            // still open with no prefilled fields.
            val infoMap = uiState.eGiftCardUpdateSheet?.configurationInfos?.toInfoMap() ?: emptyMap()
            if (productCode != null && productName != null) {
                // skipPartiallyExpanded makes the sheet open straight to full expansion, and the
                // modifier caps its height at 90% of the available height.
                EGiftCardUpdateSheet(
                    productCode,
                    productName,
                    stringResource(id = R.string.egift_card_update_title),
                    infoMap,
                    rememberModalBottomSheetState(skipPartiallyExpanded = true),
                    onDismissEGiftCardUpdateSheet,
                    onEditEGiftCard,
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.9f)
                )
            }

            // Has no content lambda, so it only reports the status of uiState.asyncAction. It is
            // dismissed through the same onDismissErrors callback as the order data above.
            AsyncUI(
                data = uiState.asyncAction,
                onDismissRequest = onDismissErrors
            )
        }
    }
}

/**
 * Adds the order details route to the graph; backNavigation is passed through to the screen's back
 * button.
 */
fun NavGraphBuilder.orderDetailsScreen(backNavigation: () -> Unit) {
    composable(
        AccountDestinations.OrderDetails.routeDefinition(),
        AccountDestinations.OrderDetails.arguments
    ) {
        // requireNotNull throws IllegalArgumentException when the route has no "code" argument.
        val code: String = requireNotNull(it.arguments?.getString("code"))
        // The code is handed to Koin as a parameter, so the view model is created for this
        // specific order.
        val model: OrderDetailViewModel = koinViewModel(parameters = { parametersOf(code) })
        // Collection follows the lifecycle, so state updates stop arriving while the screen is not
        // at least started.
        val uiState by model.uiState.collectAsStateWithLifecycle()
        val activityEventProducer = LocalActivityCommandReceiver.current
        // Dismissing either error dispatches Retry. Tracking opens the URL through an
        // OpenChromeTab command on the activity receiver. Editing an entry first opens the sheet,
        // and the sheet's confirm dispatches EditEGiftCard with the product code and entered
        // values.
        OrderDetailsScreen(
            uiState = uiState,
            backNavigation = backNavigation,
            onTrackOrder = { url -> activityEventProducer.register(OpenChromeTab(url)) },
            onDismissErrors = { model.dispatch(OrderDetailAction.Retry) },
            onDismissEGiftCardUpdateSheet = {
                model.dispatch(
                    OrderDetailAction.Dismiss
                )
            },
            onEdit = {
                model.dispatch(OrderDetailAction.OpenEGiftCardUpdateSheet(it))
            },
            onEditEGiftCard = { productCode,parameters ->
                model.dispatch(
                    OrderDetailAction.EditEGiftCard(
                        productCode, parameters
                    )
                )
            }
        )
    }
}
