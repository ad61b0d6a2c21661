/*
 * Shows a two-page, tabbed address book screen and registers it as a navigation destination. The
 * navigation extension gets a view model from Koin, collects its state with lifecycle awareness
 * and hands AddressBookScreen a lambda that reads that state. The screen passes the lambda to the
 * top bar and to Content. Content gives the address book result to AsyncUI, whose content lambda
 * builds the tab row and pager from the loaded value. User actions go back up as callbacks, and
 * the navigation extension turns them into view model dispatches or navigation calls.
 */
package com.pelnevan.customer.ui.tab.account.addressbook.current.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartetra.asw.consumer2.network.model.address.Address
import com.pelnevan.customer.common.LayoutIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.AppBarTextButton
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.AddressBookDestination
import com.pelnevan.customer.ui.tab.account.addressbook.current.data.AddressBookAction
import com.pelnevan.customer.ui.tab.account.addressbook.current.data.AddressBookUIState
import com.pelnevan.customer.ui.tab.account.addressbook.current.data.AddressBookViewModel
import com.pelnevan.customer.ui.tab.account.addressbook.current.ui.components.AddressBookList
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * State arrives as a provider lambda rather than a value, so each reader calls uiStateProvider()
 * at the point of use and reads the current state there. The edit button is only composed while
 * addressBook reports isSuccess.
 */
@Composable
fun AddressBookScreen(
    backNavigation: () -> Unit,
    uiStateProvider: () -> AddressBookUIState,
    onAddNewAddress: (Int) -> Unit,
    onToggleEditMode: () -> Unit,
    onAddressSelected: (Int, Address) -> Unit,
    onAddressDeleted: (Address) -> Unit,
    onErrorDismiss: () -> Unit,
) {

    NestedScaffold(
        topBar = {
            val title = stringResource(id = ResourceIds.addressBookTitle).uppercase()
            DefaultAppBar(
                title = title,
                navigationIcon = {
                    BackNavigationIconButton(action = backNavigation)
                },
                actions = {
                    if (uiStateProvider().addressBook.isSuccess) {
                        // Keyed on isInEditMode, so a change of mode cross-fades between labels.
                        // The platform cancel string shows while in edit mode, and the edit string
                        // shows otherwise.
                        AnimatedContent(
                            uiStateProvider().isInEditMode,
                            label = "AppBarTextButton",
                            transitionSpec = { fadeIn() togetherWith fadeOut() }
                        ) { editMode ->
                            val text =
                                if (editMode) stringResource(android.R.string.cancel)
                                else stringResource(id = ResourceIds.edit)
                            // Both labels call the same onToggleEditMode, so the resulting mode
                            // depends entirely on what the caller does with that callback.
                            AppBarTextButton(text = text, onClick = onToggleEditMode)
                        }
                    }
                }
            )
        },
        windowInsetsSides = WindowInsetsSides.Top,
    ) { paddingValues ->
        Content(
            uiStateProvider = uiStateProvider,
            paddingValues = paddingValues,
            onAddNewAddress = onAddNewAddress,
            onAddressSelected = onAddressSelected,
            onAddressDeleted = onAddressDeleted,
            onErrorDismiss = onErrorDismiss
        )

    }
}

@Composable
private fun Content(
    uiStateProvider: () -> AddressBookUIState,
    paddingValues: PaddingValues,
    onAddNewAddress: (Int) -> Unit,
    onAddressSelected: (Int, Address) -> Unit,
    onAddressDeleted: (Address) -> Unit,
    onErrorDismiss: () -> Unit,
) {
    // The loaded address book is unwrapped here for the pager. A second AsyncUI for deleteAddress
    // is composed after the Column in the same content, filling the same area and sharing
    // onErrorDismiss.
    AsyncUI(
        data = uiStateProvider().addressBook,
        onDismissRequest = onErrorDismiss,
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        content = { addressBook ->
            val pagerState = rememberPagerState(initialPage = 0) { 2 }
            val coroutineScope = rememberCoroutineScope()

            val context = LocalContext.current
            val resources = context.resources

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top
            ) {
                // The pager below has a fixed count of 2 and starts on page 0. The selected tab
                // follows pagerState.currentPage, so swiping the pager also moves the tab
                // highlight.
                TabRow(
                    selectedTabIndex = pagerState.currentPage,
                    contentColor = MaterialTheme.colorScheme.onSurface,
                ) {
                    // Indices 0 and 1 are read from this array, so the resource must hold at least
                    // two entries or the lookup throws ArrayIndexOutOfBoundsException.
                    val tabs = resources.getStringArray(LayoutIds.addressBookTabs)
                    // The range 0..1 matches the pager's page count of 2, so changing either one
                    // means changing the other.
                    for (i in 0..1)
                        // animateScrollToPage is a suspend function, so the click launches it in
                        // the remembered coroutine scope, which is tied to this composition.
                        Tab(
                            selected = pagerState.currentPage == i,
                            onClick = {
                                coroutineScope.launch { pagerState.animateScrollToPage(i) }
                            },
                            text = {
                                Text(tabs[i])
                            }
                        )
                }

                // Indexed by pager page, so this array also needs at least two entries.
                val sections = resources.getStringArray(LayoutIds.addressBookSections)

                // The page index drives everything on a page. For example, page 1 shows
                // addressesAt(1) titled sections[1], and its add and select callbacks report index
                // 1.
                HorizontalPager(
                    state = pagerState,
                    verticalAlignment = Alignment.Top,
                ) { page ->
                    val uiState = uiStateProvider()
                    // The state is re-read inside the page lambda so that isInEditMode reflects
                    // the latest value when the page recomposes.
                    AddressBookList(
                        addresses = addressBook.addressesAt(page),
                        isInEditMode = uiState.isInEditMode,
                        actionTitle = sections[page],
                        onNewAddress = { onAddNewAddress(page) },
                        onAddressSelected = { onAddressSelected(page, it) },
                        onAddressDeleted = onAddressDeleted,
                    )
                }

            }

            AsyncUI(
                data = uiStateProvider().deleteAddress,
                onDismissRequest = onErrorDismiss,
                modifier = Modifier.fillMaxSize()
            )
        }
    )
}

/**
 * Registers the address book route. onAddNewAddress receives the page index, and onEditAddress
 * receives the page index plus the selected address's id string.
 */
fun NavGraphBuilder.addressBookScreen(
    backNavigation: () -> Unit,
    onAddNewAddress: (Int) -> Unit,
    onEditAddress: (Int, String) -> Unit,
) {
    with(AddressBookDestination) {
        // The route string comes from routeDefinition() and the arguments from
        // AddressBookDestination, via the with block.
        composable(
            route = routeDefinition(),
            arguments = arguments
        ) {

            // Obtained from Koin inside the destination's composable, so the view model belongs to
            // that navigation entry's ViewModelStoreOwner.
            val viewModel: AddressBookViewModel = koinViewModel()
            // Collection pauses while the lifecycle is below STARTED. Because uiState is a
            // delegated property, the provider lambda below reads its current value each time it
            // is invoked.
            val uiState by viewModel.state.collectAsStateWithLifecycle()
            // On selection, an address whose id is null is ignored: onEditAddress is only called
            // when address.id is non-null, paired with the page index.
            AddressBookScreen(
                backNavigation = backNavigation,
                uiStateProvider = { uiState },
                onAddressDeleted = {
                    viewModel.dispatch(AddressBookAction.DeleteAddress(address = it))
                },
                onToggleEditMode = { viewModel.dispatch(AddressBookAction.Refresh) },
                onAddNewAddress = onAddNewAddress,
                onAddressSelected = { index, address ->

                    address.id?.let { identifier ->
                        onEditAddress(index, identifier)
                    }
                },
                onErrorDismiss = { viewModel.dispatch(AddressBookAction.AddAddress) }
            )
        }
    }
}
