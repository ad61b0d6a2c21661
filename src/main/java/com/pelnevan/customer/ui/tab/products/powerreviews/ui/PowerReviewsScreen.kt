/*
 * Registers the product reviews destination and draws it. The route's product code is passed as a
 * parameter when the Koin ViewModel is created. Its state flow drives the screen, and each user
 * action is wrapped in a PowerReviewsAction and dispatched back to it.
 * PowerReviewsScreenWithSheets holds no state of its own. It reads the paged results and the
 * dialog flags from PowerReviewsUIState and reports taps through callbacks. As a result, the sort,
 * filter and flag sheets show only while the state's flags are set. The review list, search and
 * voting are drawn by the library's TPSReviewsScreenComposable.
 */
package com.pelnevan.customer.ui.tab.products.powerreviews.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.paging.compose.collectAsLazyPagingItems
import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.powerreviews.network.model.product.review.FlagType
import com.gartetra.powerreviews.network.model.vote.VoteType
import com.gartetra.powerreviews.ui.read.bottomsheet.PowerReviewsFiltersBottomSheet
import com.gartetra.powerreviews.ui.read.bottomsheet.PowerReviewsSortBottomSheet
import com.gartetra.powerreviews.ui.read.tps.TPSReviewsScreenComposable
import com.gartetra.powerreviews.ui.write.bottomsheet.PowerReviewsFlagBottomSheet
import com.pelnevan.customer.R
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.ProductsDestinations
import com.pelnevan.customer.ui.tab.products.powerreviews.data.PowerReviewsAction
import com.pelnevan.customer.ui.tab.products.powerreviews.data.PowerReviewsUIState
import com.pelnevan.customer.ui.tab.products.powerreviews.data.PowerReviewsViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/** All reviews of a product (route powerReviews/{product_code}), opened from the product page. */
fun NavGraphBuilder.powerReviewsScreen(backNavigation: () -> Unit) = composable(
    route = ProductsDestinations.PowerReviews.routeDefinition(),
    arguments = ProductsDestinations.PowerReviews.arguments,
) { entry ->
    val viewModel: PowerReviewsViewModel =
        koinViewModel { parametersOf(entry.arguments?.getString("product_code")) }
    // collectAsStateWithLifecycle collects only while the screen's lifecycle is at least started,
    // and each new state recomposes the screen.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // The lambdas are positional and must follow the parameter order of
    // PowerReviewsScreenWithSheets. Note that the eleventh, onCloseFilter, dispatches
    // ClearFilters, so closing the filter sheet sends a clear rather than a plain close.
    PowerReviewsScreenWithSheets(
        uiState,
        stringResource(R.string.pr_overview_title),
        backNavigation,
        { ugcId, voteType -> viewModel.dispatch(PowerReviewsAction.VoteReview(ugcId, voteType)) },
        { ugcId -> viewModel.dispatch(PowerReviewsAction.ShowFlagDialog(ugcId)) },
        { query -> viewModel.dispatch(PowerReviewsAction.SearchReviews(query)) },
        { flagType, email, comment -> viewModel.dispatch(PowerReviewsAction.FlagReview(flagType, email, comment)) },
        { viewModel.dispatch(PowerReviewsAction.HideFlagDialog) },
        { viewModel.dispatch(PowerReviewsAction.OpenSortDialog) },
        { viewModel.dispatch(PowerReviewsAction.CloseSortDialog) },
        { sortType -> viewModel.dispatch(PowerReviewsAction.SelectSortType(sortType)) },
        { viewModel.dispatch(PowerReviewsAction.OpenFilterDialog) },
        { viewModel.dispatch(PowerReviewsAction.ClearFilters) },
        { rating -> viewModel.dispatch(PowerReviewsAction.SelectFilterRating(rating)) },
    )
}

/** The reviews list with its sort, rating-filter and report sheets, shown as the state asks. */
@Composable
fun PowerReviewsScreenWithSheets(
    uiState: PowerReviewsUIState,
    title: String,
    onBack: () -> Unit,
    onVote: (Int, VoteType) -> Unit,
    onShowFlagDialog: (Int) -> Unit,
    onSearch: (String) -> Unit,
    onFlag: (FlagType, String, String) -> Unit,
    onHideFlagDialog: () -> Unit,
    onOpenSort: () -> Unit,
    onCloseSort: () -> Unit,
    onSelectSort: (SortType) -> Unit,
    onOpenFilter: () -> Unit,
    onCloseFilter: () -> Unit,
    onSelectRating: (Int?) -> Unit,
) {
    // Turns the paging flow into LazyPagingItems, which the review list reads and which loads more
    // pages as the list scrolls.
    val reviews = uiState.powerReviewsResults.collectAsLazyPagingItems()
    // The app bar's back button calls onBack, which the destination wires to backNavigation.
    NestedScaffold(
        topBar = {
            DefaultAppBar(title = title, navigationIcon = { BackNavigationIconButton(action = onBack) })
        },
        windowInsetsSides = WindowInsetsSides.Bottom,
    ) { paddingValues ->
        Column(Modifier.padding(paddingValues).fillMaxSize()) {
            // These buttons only ask to open their sheets; whether a sheet appears depends on the
            // flags checked below.
            Row {
                TextButton(onClick = onOpenSort) { Text(stringResource(R.string.pr_sort_title)) }
                TextButton(onClick = onOpenFilter) { Text(stringResource(R.string.pr_filters_title)) }
            }
            // Flag, search and vote requests from the list go straight to the callbacks. The
            // primary colour is fixed, while the secondary colour follows the theme's onSurface.
            TPSReviewsScreenComposable(
                resultUiState = reviews,
                primaryColor = Color(0xFF008566),
                secondaryColor = MaterialTheme.colorScheme.onSurface,
                showFlagDialog = onShowFlagDialog,
                onSearchChange = onSearch,
                onVote = onVote,
            )
        }
    }
    // The sheets are drawn after the scaffold, outside its content. The sort sheet starts from the
    // current sort type and reports the chosen one through onSelectSort.
    if (uiState.showSortDialog) {
        PowerReviewsSortBottomSheet(
            selectedSortType = uiState.currentSortType,
            onClose = onCloseSort,
            onContinue = onSelectSort,
            btnColors = ButtonDefaults.buttonColors(),
            btnText = stringResource(R.string.pr_submit),
        )
    }
    // The filter sheet starts from the current rating. onSelectRating takes an Int?, so a rating
    // of null can be reported.
    if (uiState.showFilterDialog) {
        PowerReviewsFiltersBottomSheet(
            initialRating = uiState.currentFilter,
            onClose = onCloseFilter,
            onContinue = onSelectRating,
            btnColors = ButtonDefaults.buttonColors(),
            btnText = stringResource(R.string.pr_submit),
        )
    }
    // The report sheet hands onFlag a flag type, an email and a comment but no review id; only
    // onShowFlagDialog carried the ugcId.
    if (uiState.showFlagDialog) {
        PowerReviewsFlagBottomSheet(onContinue = onFlag, onClose = onHideFlagDialog)
    }
}
