/*
 * Shows a checkout screen that pays for the cart with Klarna, with one pager page for each payment
 * category the session offers. The navigation entry gets the view model and collects its state
 * with lifecycle awareness. It turns the view model's navigation events into back navigation, then
 * passes the state and callbacks down to CartPaymentKlarna. Content builds a tab row and a
 * HorizontalPager that share one PagerState, so tab clicks scroll the pager and the current page
 * picks the highlighted tab. Each page's KlarnaPayment stores its view in a map keyed by page and
 * sets a shared flag when loading completes. The bottom button reads both the map and the flag to
 * authorize the view of the current page.
 */
package com.pelnevan.customer.ui.tab.cart.payment.klarna.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.ui.navigation.PaymentKlarnaDestination
import com.pelnevan.customer.ui.tab.cart.payment.klarna.data.CartPaymentKlarnaData
import com.pelnevan.customer.ui.tab.cart.payment.klarna.data.CartPaymentKlarnaUIState
import com.pelnevan.customer.ui.tab.cart.payment.klarna.data.CartPaymentKlarnaViewModel
import com.pelnevan.customer.ui.tab.cart.payment.klarna.data.PaymentNavigation
import com.pelnevan.customer.ui.tab.cart.payment.klarna.data.PaymentState
import com.pelnevan.customer.ui.tab.cart.payment.klarna.data.PaymentViewListener
import com.pelnevan.customer.ui.tab.cart.payment.klarna.ui.components.KlarnaPayment

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel

/**
 * Registers the composable under the destination's route and arguments. The view model comes from
 * Koin, scoped to this back stack entry.
 */
fun NavGraphBuilder.cartPaymentKlarnaScreen(backNavigation: () -> Unit) {
    val destination = PaymentKlarnaDestination
    composable(
        route = destination.route,
        arguments = destination.arguments
    ) { backStackEntry ->
        val viewModel = koinViewModel<CartPaymentKlarnaViewModel>()
        // The state is collected only while the lifecycle is at least STARTED, and uiState
        // recomposes the screen on each new value.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // Keyed by viewModel, so the event collection starts once per view model instance and is
        // cancelled when the entry leaves composition. The trailing collect() is what actually
        // runs the onEach, because a flow does nothing until it is collected.
        LaunchedEffect(viewModel) {
            viewModel.events.onEach {
                // Back and Forward both call backNavigation, so a finished payment and an
                // abandoned one leave this screen the same way.
                when (it) {
                    PaymentNavigation.Back -> backNavigation()
                    PaymentNavigation.Forward -> backNavigation()
                }
            }.collect()
        }
        // The callbacks map screen events to view model calls: completion dispatches
        // CompletePayment with the category and an auth token that may be null, a payment view
        // action goes to reportError, and dismissing an error dispatches Incomplete.
        CartPaymentKlarna(
            uiState = uiState,
            backNavigation = backNavigation,
            onPaymentCompleted = { paymentCategory, authToken -> viewModel.dispatch(PaymentState.CompletePayment(paymentCategory, authToken)) },
            onAction = { viewModel.reportError(it) },
            dismissErrors = { viewModel.dispatch(PaymentState.Incomplete) }
        )
    }
}

@Composable
fun CartPaymentKlarna(
    uiState: CartPaymentKlarnaUIState,
    backNavigation: () -> Unit,
    onPaymentCompleted: (String, String?) -> Unit,
    onAction: (PaymentViewListener.Action) -> Unit,
    dismissErrors: () -> Unit
) {
    // Only the top window inset is applied, so the app bar clears the status bar.
    NestedScaffold(
        topBar = {
            DefaultAppBar(
                title = stringResource(id = R.string.cart_screen_pay_with_klarna),
                navigationIcon = {
                    BackNavigationIconButton(backNavigation)
                }
            )
        },
        windowInsetsSides = WindowInsetsSides.Top
    ) { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Content is drawn first and the order's AsyncUI after it, so in this Box the order
            // status lies on top of the payment pages.
            Content(
                uiState = uiState,
                paddingValues = paddingValues,
                onAction = onAction,
                onPaymentCompleted = onPaymentCompleted,
                backNavigation = backNavigation,
                dismissErrors = dismissErrors
            )
            AsyncUI(
                data = uiState.order,
                onDismissRequest = dismissErrors
            )
        }
    }
}

@Composable
private fun Content(
    uiState: CartPaymentKlarnaUIState,
    paddingValues: PaddingValues,
    onAction: (PaymentViewListener.Action) -> Unit,
    onPaymentCompleted: (String, String?) -> Unit,
    backNavigation: () -> Unit,
    dismissErrors: () -> Unit
) {
    // The trailing lambda receives the loaded CartPaymentKlarnaData. Errors from the data load are
    // dismissed through the same dismissErrors callback as order errors.
    AsyncUI(
        data = uiState.data,
        onDismissRequest = dismissErrors,
        modifier = Modifier.padding(paddingValues)
    ) { data ->
        val klarnaPaymentSession = data.klarnaPaymentSession
        val categories = klarnaPaymentSession.paymentCategories
        // When the session has no category list, nothing is shown inside the padded area, not even
        // the pay button.
        if (categories != null) {
            // The page count is read from categories.size. An empty list gives zero pages and a
            // tab row with no tabs.
            val pagerState = rememberPagerState { categories.size }
            val coroutineScope = rememberCoroutineScope()
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // Because selectedTabIndex follows pagerState.currentPage, swiping the pager also
                // moves the tab highlight.
                ScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    modifier = Modifier,
                    contentColor = MaterialTheme.colorScheme.onSurface
                ) {
                    // Tab index and pager page are the same number, so the category at index i is
                    // the one shown on page i.
                    categories.forEachIndexed { index, category ->
                        Tab(
                            selected = index == pagerState.currentPage,
                            onClick = {
                                coroutineScope.launch {
                                    // animateScrollToPage suspends, so it runs in the
                                    // composition's scope. That scope is cancelled if Content
                                    // leaves composition during the animation.
                                    pagerState.animateScrollToPage(index)
                                }
                            },
                            text = {
                                Text(
                                    text = category.name.toString(),
                                    maxLines = 1,
                                    fontSize = 16.sp,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier
                                        .padding(
                                            horizontal = 12.dp,
                                            vertical = 4.dp
                                        )
                                        .fillMaxWidth(),
                                )
                            }
                        )
                    }
                }
                // One flag is shared by all pages. Whichever page first reports completed loading
                // sets it to true, and nothing here sets it back to false.
                var isPaymentEnabled by remember { mutableStateOf(false) }
                // The views are kept by their pager page, remembered with no key, so they survive
                // recomposition; a page that creates its view again replaces its entry.
                val views = remember {
                    // A snapshot state map, so writes from onViewCreated are tracked by Compose.
                    // The button reads it at click time to find the current page's view.
                    mutableStateMapOf<Int, KlarnaPaymentView>()
                }

                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.weight(1f)
                ) { page ->
                    val category = categories[page]
                    // In previews and other inspection modes, a blue square showing the page
                    // number stands in place of the Klarna view.
                    if (LocalInspectionMode.current) {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = 16.dp, bottom = 16.dp)
                                .background(Color.Blue)
                                .fillMaxSize()
                                .aspectRatio(1.0f),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = page.toString(),
                                fontSize = 32.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    } else {
                        // Loading indicator state of this page only
                        var isLoading by remember { mutableStateOf(false) }
                        // The indicator is drawn first, so KlarnaPayment lies above it in this
                        // Box.
                        Box {
                            if (isLoading) {
                                CircularProgressIndicator(
                                    modifier = Modifier.align(Alignment.Center)
                                )
                            }
                            // Every page gets the same session and callbacks and differs only in
                            // its category. onLoadingUpdate drives this page's indicator, and
                            // onViewCreated records the view under this page number.
                            KlarnaPayment(
                                onAction = onAction,
                                onPaymentCompleted = onPaymentCompleted,
                                paymentCategory = category,
                                backNavigation = backNavigation,
                                paymentSession = klarnaPaymentSession,
                                onLoadingUpdate = { isLoading = it },
                                onLoadingCompleted = { isPaymentEnabled = true },
                                onViewCreated = {
                                    views[page] = it
                                }
                            )
                        }
                    }
                }
                // The button authorizes the view of the current pager page.
                KlarnaPaymentButton(data, views, pagerState, isPaymentEnabled)
            }
        }
    }
}

@Composable
private fun KlarnaPaymentButton(
    it: CartPaymentKlarnaData,
    views: Map<Int, KlarnaPaymentView>,
    pagerState: PagerState,
    isEnabled: Boolean
) {
    // When the amount or the entry list is null, an empty string fills that placeholder. For
    // example, three cart entries give the count "3".
    val buttonText = stringResource(
        R.string.klarna_payment_pay_total_count_items,
        it.cart.amountToPay?.formattedValue ?: "",
        it.cart.entries?.size?.toString() ?: ""
    )
    // Enabled only after some page has finished loading.
    LargeCtaButton(
        text = buttonText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        enabled = isEnabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondary,
            contentColor = MaterialTheme.colorScheme.onSecondary
        ),
        onClick = {
            views[pagerState.currentPage]?.authorize(true, null)
        }
    )
}
