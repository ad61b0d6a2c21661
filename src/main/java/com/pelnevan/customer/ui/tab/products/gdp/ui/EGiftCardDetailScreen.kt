/*
 * Shows the detail page for one e-gift card and registers it as a navigation destination. The
 * navigation entry reads the product code and name from the route, gets an
 * `EGiftCardDetailViewModel` from Koin with those values, and collects both its state and its
 * one-off effects. It then hands the state to a composable that only draws, and turns each user
 * event into a dispatched action. The drawing composable lays out the app bar, the form with its
 * footer, an optional preview sheet, and an overlay for the add-to-cart state.
 */
package com.pelnevan.customer.ui.tab.products.gdp.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.domain.datatypes.unwrapEvent
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenUrl
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.composables.egiftcard.EGiftCardForm
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.ProductsDestinations
import com.pelnevan.customer.ui.tab.products.gdp.data.EGiftCardDetailAction
import com.pelnevan.customer.ui.tab.products.gdp.data.EGiftCardDetailEffect
import com.pelnevan.customer.ui.tab.products.gdp.data.EGiftCardDetailState
import com.pelnevan.customer.ui.tab.products.gdp.data.EGiftCardDetailViewModel
import com.pelnevan.customer.ui.tab.products.gdp.ui.components.EGiftCardDetailAppBar
import com.pelnevan.customer.ui.tab.products.gdp.ui.components.EGiftCardDetailFooter
import com.pelnevan.customer.ui.tab.products.gdp.ui.preview.EGiftCardPreviewSheet
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds no state of its own. Every interaction leaves through a callback, so the caller decides
 * what each one means.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EGiftCardDetailScreen(
    uiState: EGiftCardDetailState,
    snackBarHostState: SnackbarHostState,
    backNavigation: () -> Unit,
    onFormAction: (FormAction) -> Unit,
    onShare: (product: Product) -> Unit,
    onAddToCart: (product: Product) -> Unit,
    onPreview: () -> Unit,
    onPreviewDismiss: () -> Unit,
    onDismissErrors: () -> Unit,
) {
    // The product passed to the app bar is whatever `valueOrNull()` gives. Until that yields a
    // value, the bar gets null and has only the route-supplied name.
    NestedScaffold(
        topBar = {
            EGiftCardDetailAppBar(
                uiState.productName,
                uiState.data.valueOrNull()?.product,
                backNavigation,
                onShare,
            )
        },
        snackbarHost = { SnackbarHost(snackBarHostState) },
    ) { paddingValues ->

        Box(
            modifier = Modifier
                .fillMaxSize()
               .padding(paddingValues)
        ) {
            // The content lambda receives the loaded value as `it`. Error dismissal is routed to
            // `onDismissErrors`.
            AsyncUI(
                uiState.data,
                onDismissRequest = onDismissErrors
            ) {
                Box(modifier = Modifier.fillMaxSize()) {
                    EGiftCardForm(
                        product = it.product,
                        formUIState = it.formUIState,
                        onFormAction = onFormAction,
                    )
                    // The footer is declared after the form in the same Box, so it is drawn over
                    // the form's bottom edge. Its button is enabled only while the form reports
                    // `isAllowedToContinue`. Here loading is fixed at false and the
                    // stock-notification callback does nothing.
                    EGiftCardDetailFooter(
                        product = it.product,
                        ctaEnabled = it.formUIState.isAllowedToContinue,
                        loading = false,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        onAddToCart = onAddToCart,
                        onPreview = onPreview,
                        onRequestStockNotification = {},
                    )
                }

                // The sheet state and scope are created outside the `if`, so they survive while
                // the preview flag toggles. `skipPartiallyExpanded` makes the sheet open straight
                // to full height.
                val sheetState =
                    androidx.compose.material3.rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val scope = rememberCoroutineScope()
                if (uiState.preview) {
                    // Each missing form parameter becomes an empty string, so the preview sheet
                    // always receives non-null text.
                    val name = it.formUIState.getStringParameter("recipientName") ?: ""
                    val message = it.formUIState.getStringParameter("message") ?: ""
                    val from = it.formUIState.getStringParameter("senderName") ?: ""
                    val amount = it.formUIState.getStringParameter("amount") ?: ""
                    EGiftCardPreviewSheet(
                        product = it.product,
                        to = name,
                        message = message,
                        from = from,
                        amount = amount,
                        modalSheetState = sheetState,
                        onDismissRequest = {
                            // Hide the sheet first, then report the dismissal
                            scope.launchSafe {
                                // `hide()` suspends until the closing animation ends. If the
                                // dismissal were reported first, the preview flag could turn false
                                // and remove the sheet from composition mid-animation.
                                sheetState.hide()
                                onPreviewDismiss()
                            }
                        },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            // This overlay has no content lambda and is drawn after the first `AsyncUI`, so its
            // add-to-cart state appears on top of the form.
            AsyncUI(
                uiState.addToCart,
                onDismissRequest = onDismissErrors,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * Adds the e-gift card route to the graph. Leaving the screen and showing info messages are
 * handled by the host through the two callbacks.
 */
fun NavGraphBuilder.eGiftCardDetailScreen(
    backNavigation: () -> Unit,
    showInfo: (message: String) -> Unit
) {
    composable(
        route = ProductsDestinations.EGiftCardDetail.routeDefinition(),
        arguments = ProductsDestinations.EGiftCardDetail.arguments,
    ) { backStackEntry ->
        val code = requireNotNull(backStackEntry.arguments?.getString("product_code"))
        val name = requireNotNull(backStackEntry.arguments?.getString("product_name"))
        // The parameters lambda is remembered per code and name pair, so the same two values reach
        // the view model's definition in Koin.
        val viewModel = koinViewModel<EGiftCardDetailViewModel>(
            parameters = remember(code, name) { { parametersOf(code, name) } }
        )
        val uiState by viewModel.uiState.collectAsState()
        val activityCommandsRegistry = LocalActivityCommandReceiver.current
        val snackBarHostState = remember { SnackbarHostState() }
        // `stringResource` is composable, so the success text is resolved here. The effect
        // collector below cannot call it.
        val navigationMsg = stringResource(R.string.e_gift_card_detail_success)

        // Keyed on the view model, so collection starts once per instance and stops when this
        // entry leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.eventFlow.unwrapEvent("e_gift_card_detail")
                .onEach { event ->
                    when (event) {
                        EGiftCardDetailEffect.NavigateBack -> backNavigation()
                        is EGiftCardDetailEffect.ShowInfo -> showInfo(event.message)
                        // `showSnackbar` suspends until the snackbar is dismissed. Because
                        // `onEach` runs sequentially, later effects wait until then.
                        EGiftCardDetailEffect.ShowSuccess -> snackBarHostState.showSnackbar(navigationMsg)
                        is EGiftCardDetailEffect.UpdateEGiftCard -> Unit
                    }
                }.collect()
        }

        // Tapping the add-to-cart button dispatches `ClearForm`. Share registers an `OpenUrl`
        // command only when the product has a non-null url. The preview open and dismiss callbacks
        // set the preview flag to true and false.
        EGiftCardDetailScreen(
            uiState = uiState,
            snackBarHostState = snackBarHostState,
            backNavigation = backNavigation,
            onFormAction = { viewModel.dispatch(EGiftCardDetailAction.ExecuteFormAction(it)) },
            onShare = { product -> product.url?.let { activityCommandsRegistry.register(OpenUrl(it)) } },
            onAddToCart = { viewModel.dispatch(EGiftCardDetailAction.ClearForm) },
            onPreview = {
                viewModel.dispatch(EGiftCardDetailAction.SetPreview(true))
            },
            onPreviewDismiss = {
                viewModel.dispatch(EGiftCardDetailAction.SetPreview(false))
            },
            onDismissErrors = { viewModel.dispatch(EGiftCardDetailAction.Dismiss) },
        )
    }
}
