/*
 * Registers a navigation destination that reads a payment URL and provider key from the back stack
 * arguments, builds a view model from them, and shows a screen hosting a WebView on that URL. The
 * view model's state flow drives the screen. Its one-off events are collected in a side effect
 * that navigates back when the payment is canceled or completed. Errors from the page data,
 * payment and order requests are shown through AsyncUI and cleared by dispatching a clear-errors
 * action, and in inspection mode the WebView is replaced by a text placeholder.
 */
package com.pelnevan.customer.ui.tab.cart.payment.web.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod
import android.webkit.WebView
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.CartDestinations
import com.pelnevan.customer.ui.tab.cart.payment.web.data.CartPaymentWebViewViewUIState
import com.pelnevan.customer.ui.tab.cart.payment.web.data.CartPaymentWebViewViewModel
import com.pelnevan.customer.ui.tab.cart.payment.web.data.PaymentWebAction
import com.pelnevan.customer.ui.tab.cart.payment.web.data.PaymentWebViewEvent

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

fun NavGraphBuilder.cartPaymentWebViewScreen(
    backNavigation: () -> Unit,
) {
    val destination = CartDestinations.PaymentWebView

    composable(
        route = destination.routeDefinition(),
        arguments = destination.arguments,
    ) { backStackEntry ->
        with(requireNotNull(backStackEntry.arguments?.getString("url"))) {
            val paymentProvider = requireNotNull(
                backStackEntry.arguments?.getString(
                    "provider"
                )
            )
            // An unknown provider key makes fromKey's result fail requireNotNull, so the
            // destination throws rather than opening without a payment method.
            val payment = requireNotNull(PaymentMethod.fromKey(paymentProvider))
            // Bundle.getBoolean yields false when the key is absent, so this value is null only
            // when the entry has no arguments bundle at all.
            val swipeToBuy = backStackEntry.arguments?.getBoolean("swipe_to_buy")

            // The parameter order here (payment method, url, swipe flag) must match what the view
            // model's Koin definition expects.
            val viewModel: CartPaymentWebViewViewModel =
                koinViewModel<CartPaymentWebViewViewModel> {
                    parametersOf(payment, this, swipeToBuy)
                }
            val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()
            CartPaymentWebViewScreen(
                uiState = uiState,
                backNavigation = backNavigation,
                onDismissErrors = { viewModel.dispatch(PaymentWebAction.ClearErrorsAction) }
            )

            // Keyed on the view model, so collection starts once per view model instance and stops
            // when the destination leaves composition; both handled event types end the screen by
            // navigating back.
            LaunchedEffect(key1 = viewModel) {
                viewModel.events.onEach { event ->
                    when (event) {
                        is PaymentWebViewEvent.Canceled -> backNavigation()
                        is PaymentWebViewEvent.OnPaymentCompleted -> backNavigation()
                    }
                }.collect()
            }
        }
    }
}

@Composable
fun CartPaymentWebViewScreen(
    uiState: CartPaymentWebViewViewUIState,
    backNavigation: () -> Unit,
    onDismissErrors: () -> Unit,
) {
    NestedScaffold(
        windowInsetsSides = WindowInsetsSides.Bottom,
        topBar = {
            DefaultAppBar(
                title = stringResource(id = ResourceIds.paymentWebViewTitle),
                navigationIcon = { BackNavigationIconButton(backNavigation) }
            )
        },
    ) { scaffoldPaddingValues ->
        if (LocalInspectionMode.current) {
            // Inspection mode cannot host a real WebView, so a centered text is drawn and the rest
            // of the content is skipped.
            Box(
                modifier = Modifier
                    .padding(scaffoldPaddingValues)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text("WebView placeholder")
            }
            return@NestedScaffold
        }

        // The WebView appears only once uiState.data has content; that content state supplies both
        // the client and the url.
        AsyncUI(
            data = uiState.data,
            onDismissRequest = onDismissErrors,
            modifier = Modifier
                .padding(scaffoldPaddingValues)
        ) { contentState ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            // The client is set only when the view is created, so a later
                            // contentState carrying a different client is not applied to this
                            // WebView.
                            webViewClient = contentState.webViewClient
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    update = { webView ->
                        // Load the payment page only once; recompositions keep the current page
                        if (webView.url == null) {
                            webView.loadUrl(contentState.url)
                        }
                    }
                )

                // Overlay the payment and order request states
                AsyncUI(data = uiState.payment, onDismissRequest = onDismissErrors)
                // Drawn in the same Box after the WebView, so these payment and order states are
                // layered on top of the page.
                AsyncUI(data = uiState.order, onDismissRequest = onDismissErrors)
            }
        }
    }
}
