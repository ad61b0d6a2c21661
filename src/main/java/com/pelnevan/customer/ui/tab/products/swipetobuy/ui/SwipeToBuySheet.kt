/*
 * Shows a product's swipe-to-buy checkout as a modal bottom sheet whose content is a small
 * navigation graph of checkout screens. One view model, obtained through Koin for the given
 * product, is passed to every destination. SheetContent collects the view model's payment outcomes
 * and turns each into navigation, sheet dismissal or a hand-off to the caller. The sheet colour
 * follows the current back stack entry. Dismissing from inside the content hides the sheet first
 * and only then notifies the caller.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.ui

import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.domain.datatypes.unwrapEvent
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ui.composables.lifecycle.LifecycleEventEffect
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.PaymentOutcome
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyAction
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyViewModel
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.screens.SwipeToBuyAddressSelectionScreen
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.screens.SwipeToBuyCardSelectionScreen
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.screens.SwipeToBuyDeliveryMethodSelectionScreen
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.screens.SwipeToBuyHomeScreen
import com.pelnevan.customer.ui.tab.products.swipetobuy.ui.screens.SwipeToBuyOrderCompletedScreen

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The caller owns the SheetState and decides what dismissal and external payment mean. This
 * composable hides the sheet before calling onDismiss, and passes external payment URLs and their
 * provider through unchanged.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeToBuySheet(
    product: Product,
    modalSheetState: SheetState,
    onDismiss: () -> Unit,
    onExternalPayment: (url: String, provider: PaymentMethod) -> Unit,
    modifier: Modifier = Modifier
) {
    val navController = rememberNavController()
    // Read as state, so the sheet recomposes and recomputes its container colour whenever the top
    // destination changes.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val coroutineScope = rememberCoroutineScope()
    // The key ties the view model to the product code, so products with different codes get
    // separate instances. Products with a null code all fall back to the same key and therefore
    // share one instance.
    val viewModel =
        koinViewModel<SwipeToBuyViewModel>(key = product.code ?: "", parameters = {
            parametersOf(product)
        })
    // Remembered per view model, so ModalBottomSheet receives the same lambda instance across
    // recompositions while the view model stays the same.
    val onDismissBottomSheet = remember(viewModel) {
        {
            viewModel.dispatch(SwipeToBuyAction.Refresh)
        }
    }


    // The route string compared here must stay identical to the one registered in the NavHost
    // below. Otherwise the order-completed screen keeps the surface colour.
    ModalBottomSheet(
        onDismissRequest = onDismissBottomSheet,
        sheetState = modalSheetState,
        containerColor = if (navBackStackEntry?.destination?.route == "swipe_to_buy_order_completed")
            MaterialTheme.colorScheme.primary
        else
            MaterialTheme.colorScheme.surface,
        modifier = modifier
    ) {
        SheetContent(
            navController = navController,
            viewModel = viewModel,
            onDismiss = {
                coroutineScope.launchSafe {
                    // hide() suspends until hiding finishes, so the caller's onDismiss runs once
                    // the sheet is off screen rather than while it is still animating.
                    modalSheetState.hide()
                    onDismiss()
                }
            },
            onExternalPayment = onExternalPayment,
        )
    }
}



@Composable
private fun SheetContent(
    navController: NavHostController,
    viewModel: SwipeToBuyViewModel,
    onDismiss: () -> Unit,
    onExternalPayment: (url: String, provider: PaymentMethod) -> Unit,
) {
    // Keyed on the view model, so collection starts once per instance and restarts if a different
    // instance is supplied. It is cancelled when SheetContent leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.events.unwrapEvent("swipe_to_buy").onEach { event ->
            when (event) {
                PaymentOutcome.Cancelled -> {
                    navController.navigate("swipe_to_buy_order_completed")
                }
                PaymentOutcome.Completed -> navController.popBackStack()
                // Failed closes the whole sheet through the hide-then-notify path. ExternalPayment
                // passes its url and provider to the caller without navigating or closing the
                // sheet.
                PaymentOutcome.Failed -> onDismiss()
                is PaymentOutcome.ExternalPayment -> onExternalPayment(event.url, event.provider)
            }
        }.collect()
    }
    // On returning to the resumed state, load again when the last load failed
    LocalLifecycleOwner.current.lifecycle.LifecycleEventEffect { event ->
        if (event.targetState == Lifecycle.State.RESUMED && viewModel.state.value.data.isFailure) {
            // The check uses the event's target state, so it runs on every move into RESUMED, such
            // as returning from another screen. It dispatches only when the stored data result is
            // a failure.
            viewModel.dispatch(SwipeToBuyAction.Skip)
        }
    }

    // Content is capped at 80% of the available height for every destination. Each destination
    // receives the same view model instance, so the selection screens and the home screen work on
    // one shared object.
    NavHost(
        navController = navController,
        startDestination = "swipe_to_buy_home",
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(.8f),
        builder = {
            composable("swipe_to_buy_home") {
                // Home is the start destination. Each click pushes a selection route, and those
                // screens return here through popBackStack.
                SwipeToBuyHomeScreen(
                    viewModel = viewModel,
                    onAddressClicked = {
                        navController.navigate("swipe_to_buy_address_selection")
                    },
                    onDeliveryMethodClicked = {
                        navController.navigate("swipe_to_buy_delivery_method_selection")
                    },
                    onPaymentMethodClicked = {
                        navController.navigate("swipe_to_buy_payment_method_selection")
                    },
                )
            }

            composable("swipe_to_buy_delivery_method_selection") {
                SwipeToBuyDeliveryMethodSelectionScreen(
                    viewModel = viewModel,
                    onBack = {
                        navController.popBackStack()
                    }
                )
            }

            composable("swipe_to_buy_address_selection") {
                SwipeToBuyAddressSelectionScreen(
                    viewModel = viewModel,
                    onBack = {
                        navController.popBackStack()
                    }
                )
            }

            composable("swipe_to_buy_payment_method_selection") {
                SwipeToBuyCardSelectionScreen(
                    viewModel = viewModel,
                    onBack = {
                        navController.popBackStack()
                    }
                )
            }

            composable("swipe_to_buy_order_completed") {
                // Unlike the selection screens, this destination receives no back callback.
                SwipeToBuyOrderCompletedScreen(viewModel = viewModel)
            }
        }
    )
}
