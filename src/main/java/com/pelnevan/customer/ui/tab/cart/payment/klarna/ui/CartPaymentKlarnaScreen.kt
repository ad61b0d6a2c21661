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
import androidx.compose.runtime.mutableStateListOf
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
import com.pelnevan.customer.common.ui.composables.AppBar
import com.pelnevan.customer.common.ui.composables.BackButton
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.navigation.route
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
 * Registers the Klarna payment destination. Completing a payment submits CompletePayment with the
 * auth and client tokens, and tab actions go to dispatchAction.
 */
fun NavGraphBuilder.cartPaymentKlarnaScreen(backNavigation: () -> Unit) {
    val destination = PaymentKlarnaDestination
    composable(
        route = destination.route,
        arguments = destination.arguments
    ) { backStackEntry ->
        val viewModel = koinViewModel<CartPaymentKlarnaViewModel>()
        val uiState by viewModel.viewState.collectAsStateWithLifecycle()
        // This is keyed on viewModel, so navigation is collected once for each view model
        // instance. Both Back and Forward leave the screen through backNavigation.
        LaunchedEffect(viewModel) {
            viewModel.navigation.onEach {
                when (it) {
                    PaymentNavigation.Back -> backNavigation()
                    PaymentNavigation.Forward -> backNavigation()
                }
            }.collect()
        }
        CartPaymentKlarna(
            uiState = uiState,
            backNavigation = backNavigation,
            onPaymentCompleted = { authToken, clientToken -> viewModel.submitState(PaymentState.CompletePayment(authToken, clientToken)) },
            onAction = { viewModel.dispatchAction(it) },
            dismissErrors = { viewModel.submitState(PaymentState.Incomplete) }
        )
    }
}

@Composable
fun CartPaymentKlarna(
    uiState: CartPaymentKlarnaUIState,
    backNavigation: () -> Unit,
    onPaymentCompleted: (String, String) -> Unit,
    onAction: (PaymentViewListener.Action) -> Unit,
    dismissErrors: () -> Unit
) {
    // Only the top inset is passed as content window insets.
    NestedScaffold(
        topBar = {
            AppBar(
                title = stringResource(id = R.string.cart_screen_pay_with_klarna),
                navigationIcon = {
                    BackButton(backNavigation)
                }
            )
        },
        contentWindowInsets = WindowInsetsSides.Top
    ) { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Content(
                uiState = uiState,
                paddingValues = paddingValues,
                onAction = onAction,
                onPaymentCompleted = onPaymentCompleted,
                backNavigation = backNavigation,
                dismissErrors = dismissErrors
            )
            // Children of a Box are drawn in order, so this overlay for asyncState is drawn on top
            // of the content. Dismissing it submits PaymentState.Incomplete.
            AsyncUI(
                state = uiState.asyncState,
                onAction = dismissErrors
            )
        }
    }
}

@Composable
private fun Content(
    uiState: CartPaymentKlarnaUIState,
    paddingValues: PaddingValues,
    onAction: (PaymentViewListener.Action) -> Unit,
    onPaymentCompleted: (String, String) -> Unit,
    backNavigation: () -> Unit,
    dismissErrors: () -> Unit
) {
    AsyncUI(
        state = uiState.contentState,
        onAction = dismissErrors,
        modifier = Modifier.padding(paddingValues)
    ) { data ->
        val klarnaPaymentSession = data.klarnaPaymentSession
        val categories = klarnaPaymentSession.paymentCategories
        // When paymentCategories is null, no tabs, pager or pay button are shown, only the content
        // state's frame.
        if (categories != null) {
            // The page count is read through a lambda, so it follows categories.size each time the
            // pager asks for it.
            val pagerState = rememberPagerState { categories.size }
            val coroutineScope = rememberCoroutineScope()
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                ScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    modifier = Modifier,
                    contentColor = MaterialTheme.colorScheme.surface
                ) {
                    categories.forEachIndexed { index, category ->
                        Tab(
                            selected = index == pagerState.currentPage,
                            onClick = {
                                coroutineScope.launch {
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
                // This flag is shared by every page. It starts false and becomes true the first
                // time any page reaches onBeforeSetSessionData. Nothing here sets it back to
                // false, so it stays true when the user swipes to another page.
                var isPaymentEnabled by remember { mutableStateOf(false) }
                // This list is remembered with no key, so it survives recomposition and page
                // changes and grows by one for each instance reported.
                val views = remember {
                    mutableStateListOf<KlarnaPaymentView>()
                }

                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.weight(1f)
                ) { page ->
                    val category = categories[page]
                    // In inspection mode, each page shows a blue square with its page number
                    // instead of a KlarnaPaymentView.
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
                        // The spinner is the first child, so the KlarnaPayment view is drawn above
                        // it. The spinner is visible only where that view leaves the area
                        // uncovered.
                        Box {
                            if (isLoading) {
                                CircularProgressIndicator(
                                    modifier = Modifier.align(Alignment.Center)
                                )
                            }
                            KlarnaPayment(
                                onAction = onAction,
                                onPaymentCompleted = onPaymentCompleted,
                                paymentCategoryData = category,
                                backNavigation = backNavigation,
                                klarnaPaymentSession = klarnaPaymentSession,
                                onSessionDataSet = { isLoading = it },
                                onBeforeSetSessionData = { isPaymentEnabled = true },
                                onNewInstanceCreated = {
                                    views.add(it)
                                }
                            )
                        }
                    }
                }
                // The button authorizes views[pagerState.currentPage], so an entry's position in
                // views has to match its pager page. Entries are only appended, in the order each
                // page's KlarnaPayment reports a new instance, and are never removed here.
                KlarnaPaymentButton(data, views, pagerState, isPaymentEnabled)
            }
        }
    }
}

@Composable
private fun KlarnaPaymentButton(
    it: CartPaymentKlarnaData,
    views: List<KlarnaPaymentView>,
    pagerState: PagerState,
    isEnabled: Boolean
) {
    // If amountToPay or entries is null, an empty string goes into the template in its place. For
    // example, 3 entries give "3", and no entries list gives "".
    val buttonText = stringResource(
        R.string.klarna_payment_pay_total_count_items,
        it.orderData.amountToPay?.formattedValue ?: "",
        it.orderData.entries?.size?.toString() ?: ""
    )
    CtaButtons(
        primaryText = buttonText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        primaryEnabled = isEnabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondary,
            contentColor = MaterialTheme.colorScheme.onSecondary
        ),
        onClick = {
            views[pagerState.currentPage].authorize(true, null)
        }
    )
}
