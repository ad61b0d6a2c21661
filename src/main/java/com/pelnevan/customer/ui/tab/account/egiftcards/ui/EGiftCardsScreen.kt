/*
 * Shows a customer's e-gift cards on two tabbed pages: active cards headed by a total, and
 * inactive cards. A bottom button opens a sheet for adding a card. The navigation entry eGiftCard
 * gets the view model from Koin, collects its state and passes it to UserEGiftCardsScreen. That
 * screen holds no business state and reports every user action through callbacks, which the entry
 * turns into view model calls. A separate event stream from the view model drives a snackbar when
 * a card is added, while one pager state is shared by the tab row and the pager so the selected
 * tab and the visible page stay in step.
 */
package com.pelnevan.customer.ui.tab.account.egiftcards.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartetra.asw.consumer2.network.model.order.GiftCard
import com.pelnevan.customer.common.LayoutIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.domain.datatypes.unwrapEvent
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.composables.egiftcard.EGiftCardAddedSnackBar
import com.pelnevan.customer.common.ui.composables.egiftcard.EGiftCardAddedSnackBarState
import com.pelnevan.customer.common.ui.composables.egiftcard.rememberEGiftCardAddedSnackBarState
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.EGiftCardsDestination
import com.pelnevan.customer.ui.tab.account.egiftcards.data.EGiftCardEvent
import com.pelnevan.customer.ui.tab.account.egiftcards.data.EGiftCardViewModel
import com.pelnevan.customer.ui.tab.account.egiftcards.data.EGiftCardsEvent
import com.pelnevan.customer.ui.tab.account.egiftcards.data.EGiftCardsUIState
import com.pelnevan.customer.ui.tab.account.egiftcards.ui.components.EGiftCardAddSheet
import com.pelnevan.customer.ui.tab.account.egiftcards.ui.components.EGiftCardItem
import com.pelnevan.customer.ui.tab.account.egiftcards.ui.components.EGiftCardsTotal
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Lays out gift cards in a lazy column, with an optional header item placed before the cards when
 * content is given; an empty list with no header draws nothing.
 */
@Composable
fun EGiftCardList(list: List<GiftCard>, content: (@Composable () -> Unit)? = null) {
    // The 100dp bottom padding lets the last card scroll above the area that the bottom-aligned
    // add button covers in UserEGiftCardsScreen.
    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 100.dp)) {
        if(content != null) {
            item { content() }
        }
        items(list) { giftCard ->
            EGiftCardItem(giftCard)
        }
    }
}
/**
 * Tab row driven by the shared pager state; the selected tab is read from pagerState.currentPage,
 * so the highlight follows the pager rather than keeping its own index.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EGiftCardTab(pagerState: PagerState) {
    // Tab labels come from a string array resource and are looked up by index below.
    val tabs = stringArrayResource(id = LayoutIds.eGiftCardTabs)
    val coroutineScope = rememberCoroutineScope()
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        contentColor = MaterialTheme.colorScheme.surface,
    ) {
        // The tab count is fixed at 2 and must match the pageCount given to rememberPagerState; if
        // the label array is shorter, getOrNull leaves that tab with an empty label instead of
        // throwing.
        repeat(2) { index ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    // Animate scrolling to the corresponding page when the tab is clicked.
                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                },
                text = {
                    Text(
                        text = tabs.getOrNull(index) ?: "",
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            )
        }
    }
}
/**
 * Stateless screen: it renders uiState and raises callbacks, and the caller decides what each
 * callback does.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun UserEGiftCardsScreen(
    uiState: EGiftCardsUIState,
    eGiftCardAddedSnackBarState: EGiftCardAddedSnackBarState,
    backNavigation: () -> Unit,
    formAction: (FormAction) -> Unit,
    onAddGiftCard: () -> Unit,
    onShowEGiftCardAddSheet: () -> Unit,
    onDismissEGiftCardAddSheet: () -> Unit,
    onDismissErrors: () -> Unit,
) {
    // Created here, outside AsyncUI, so the selected page survives changes in the loaded data; it
    // is shared with EGiftCardTab and the pager.
    val pagerState = rememberPagerState(pageCount = { 2 })
    NestedScaffold(
        topBar = {
            DefaultAppBar(
                title = stringResource(id = ResourceIds.eGiftCardsTitle),
                navigationIcon = {
                    BackNavigationIconButton(action = { backNavigation() })
                }
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = eGiftCardAddedSnackBarState.snackBarHostState) {
                // The snackbar content reads the same state object whose host state is passed to
                // SnackbarHost, so showing a message through that state draws it here.
                EGiftCardAddedSnackBar(state = eGiftCardAddedSnackBarState)
            }
        }
    ) { paddingValues ->
        AsyncUI(
            data = uiState.data,
            onDismissRequest = {}
        ) { data ->
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // Box lets the add button and the sheet overlay the column instead of being placed
            // after it.
            Box {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .background(MaterialTheme.colorScheme.background)
                ) {
                      // When both lists are empty, one full-size empty screen replaces the tabs
                      // and pager entirely, so no tabs appear at all.
                      if(data.activeEGiftCards.isEmpty() && data.inactiveEGiftCards.isEmpty()){
                          EGiftCardEmptyScreen(
                             modifier = Modifier.fillMaxSize()
                         )
                     } else {
                         EGiftCardTab(pagerState = pagerState)
                         // Swiping is disabled, so pages change only through tab clicks in
                         // EGiftCardTab.
                         HorizontalPager(state = pagerState, userScrollEnabled = false) { page ->
                             if (page == 0) {
                                 // Page 0 shows active cards, and its own empty message appears
                                 // when there are only inactive cards.
                                 if (data.activeEGiftCards.isEmpty()) {
                                     EGiftCardEmptyScreen(
                                         stringResource(id = ResourceIds.noActiveEGiftCards),
                                         Modifier.fillMaxSize()
                                     )
                                 } else {
                                     // The total is passed as the list header, so it scrolls with
                                     // the active cards.
                                     EGiftCardList(
                                         list = data.activeEGiftCards,
                                         content = {
                                             Box(
                                                 modifier = Modifier
                                                     .padding(vertical = 8.dp)
                                             ) {
                                                 EGiftCardsTotal(
                                                     data.activeEGiftCards,
                                                     Modifier
                                                         .fillMaxWidth()
                                                 )
                                             }
                                         }
                                     )
                                 }
                             } else {
                                 // Any page other than 0 shows inactive cards; with pageCount 2,
                                 // that means page 1.
                                 if (data.inactiveEGiftCards.isEmpty()) {
                                     EGiftCardEmptyScreen(
                                         stringResource(id = ResourceIds.noInactiveEGiftCards),
                                         Modifier.fillMaxSize()
                                     )
                                 } else {
                                     EGiftCardList(list = data.inactiveEGiftCards)
                                 }
                             }
                         }
                     }
                }
                // The condition groups as (both empty) or (page 0). Example: no cards at all means
                // the button is shown; with cards on the inactive page (currentPage 1), it is
                // hidden; on the active page, it is shown.
                AnimatedVisibility(
                    visible = (data.activeEGiftCards.isEmpty() && data.inactiveEGiftCards.isEmpty() || pagerState.currentPage == 0),
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    enter = fadeIn() + expandIn(expandFrom = Alignment.TopCenter),
                    exit = fadeOut() + shrinkOut(shrinkTowards = Alignment.TopCenter),
                ) {
                    // The click only raises onShowEGiftCardAddSheet; whether the sheet appears
                    // depends on the state that comes back.
                    LargeCtaButton(
                        text = stringResource(id = ResourceIds.addEGiftCard),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        onClick = onShowEGiftCardAddSheet,
                    )
                }
                // The sheet is composed only while uiState.eGiftCardAdd is true, and it takes its
                // form state from the loaded data and its progress and error state from
                // uiState.asyncAction.
                if (uiState.eGiftCardAdd) {
                    EGiftCardAddSheet(
                        asyncAction = uiState.asyncAction,
                        formUIState = data.formUIState,
                        modalSheetState = sheetState,
                        formAction = formAction,
                        onAddGiftCard = onAddGiftCard,
                        onDismiss = onDismissEGiftCardAddSheet,
                        onDismissError = onDismissErrors,
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.8f)
                    )
                }
            }
        }
    }
}

/**
 * Registers the e-gift cards route on the navigation graph and wires the view model to
 * UserEGiftCardsScreen; backNavigation is passed through unchanged to the app bar's back button.
 */
fun NavGraphBuilder.eGiftCard(backNavigation: () -> Unit) {
    composable(
        route = EGiftCardsDestination.routeDefinition(),
        arguments = EGiftCardsDestination.arguments,
    ) {
        // Koin resolves the view model, scoped to this navigation entry.
        val viewModel = koinViewModel<EGiftCardViewModel>()
        // Each new state from the view model recomposes the screen.
        val state by viewModel.state.collectAsState()
        val eGiftCardAddedSnackBarState = rememberEGiftCardAddedSnackBarState()
        val coroutineScope = rememberCoroutineScope()

        // Keyed on the view model, so the event collection starts once per view model instance and
        // is cancelled when the entry leaves composition.
        LaunchedEffect(viewModel) {
            // Events are unwrapped under TAG before handling; only EGiftCardAdded is handled here.
            viewModel.events
                .unwrapEvent(TAG)
                .onEach { event ->
                    when (event) {
                        is EGiftCardEvent.EGiftCardAdded -> {
                            // Shown in its own coroutine so the event collector is not held up
                            // while the snackbar runs; a null giftCard shows nothing.
                            coroutineScope.launchSafe {
                                event.giftCard?.let { eGiftCardAddedSnackBarState.showAddedSnackBar(it) }
                            }
                        }
                    }
                }.collect()
        }
        // Each screen callback is mapped to one view model call: form edits go to updateForm, and
        // the other actions each dispatch a fixed EGiftCardsEvent.
        UserEGiftCardsScreen(
            uiState = state,
            eGiftCardAddedSnackBarState = eGiftCardAddedSnackBarState,
            backNavigation = backNavigation,
            formAction = viewModel::updateForm,
            onAddGiftCard = { viewModel.dispatch(EGiftCardsEvent.Loading) },
            onShowEGiftCardAddSheet = {
                viewModel.dispatch(EGiftCardsEvent.Dismiss)
            },
            onDismissEGiftCardAddSheet = {
                viewModel.dispatch(EGiftCardsEvent.Success)
            },
            onDismissErrors ={
                viewModel.dispatch(EGiftCardsEvent.Failure)
            }
        )
    }
}

/**
 * Label passed to unwrapEvent for this screen's event stream.
 */
private const val TAG = "e-gift-cards"
