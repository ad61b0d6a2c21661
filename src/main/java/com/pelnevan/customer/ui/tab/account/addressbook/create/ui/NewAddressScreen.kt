/*
 * Adds the address form destination to a navigation graph and draws it. The route block reads the
 * type and optional id from the back stack entry and obtains the ViewModel with them. It then
 * collects the ViewModel's state, feeds it any address left in the entry's saved state and listens
 * for its one-off effects. NewAddressScreen shows the form fields in a scrolling list under a
 * fixed save button, plus a second AsyncUI over everything for the save's progress and errors.
 * User actions go back to the route block, which turns them into navigation or ViewModel events.
 */
package com.pelnevan.customer.ui.tab.account.addressbook.create.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.ui.fillFieldsList
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.AccountDestinations
import com.pelnevan.customer.ui.tab.account.addressbook.create.data.NewAddressEffect
import com.pelnevan.customer.ui.tab.account.addressbook.create.data.NewAddressEvent
import com.pelnevan.customer.ui.tab.account.addressbook.create.data.NewAddressUiState
import com.pelnevan.customer.ui.tab.account.addressbook.create.data.NewAddressViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Registers the add or edit address destination: address type 0 (delivery) or 1 (billing) in the
 * path, and the id of the address to edit as an optional argument. The screen closes itself once
 * the address is saved.
 */
fun NavGraphBuilder.addNewAddressRoute(
    onBackClicked: () -> Unit,
    onNavigateToInfoAlert: (String) -> Unit,
    navigateToAddressSearchScreen: () -> Unit,
) {
    // The route pattern and the argument list both come from this one destination object. The keys
    // read below, "address-type" and "address-id", must therefore match its argument names.
    val destination = AccountDestinations.NewAddress
    composable(
        route = destination.routeDefinition(),
        arguments = destination.arguments,
    ) { entry ->
        val addressType = entry.arguments?.getInt("address-type") ?: 0
        // Null when no id was passed. For the type, Bundle.getInt already returns 0 for a missing
        // key, so the elvis only covers an entry with no arguments bundle; either way a missing
        // type becomes 0.
        val addressId = entry.arguments?.getString("address-id")
        // The parameters go positionally as (addressType, addressId). The ViewModel is stored with
        // the back stack entry, so these parameters only take effect the first time it is created
        // for that entry.
        val viewModel = koinViewModel<NewAddressViewModel> { parametersOf(addressType, addressId) }
        // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED and
        // resumes it afterwards.
        val uiState by viewModel.state.collectAsStateWithLifecycle()

        // Runs each time the screen comes back into composition, so an address picked in the
        // address search (left in this entry's saved state) fills the form.
        LaunchedEffect(entry) {
            viewModel.dispatch(NewAddressEvent.RestoreAddress(entry.savedStateHandle))
        }
        // Keyed on the ViewModel, so one collector runs per ViewModel instance; it is cancelled
        // when this destination leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.eventFlow.collect { effect ->
                when (effect) {
                    // Close reuses the back callback, so closing after a save and pressing back
                    // take the same path.
                    NewAddressEffect.Close -> onBackClicked()
                }
            }
        }

        // The save button's callback dispatches NewAddressEvent.Cancel to the ViewModel, and both
        // dismiss callbacks dispatch Reset.
        NewAddressScreen(
            uiState = uiState,
            backNavigation = onBackClicked,
            doFormAction = { action ->
                when (action) {
                    // The form's address field opens the address search; info links open the
                    // info sheet; everything else edits the form.
                    FormAction.Submit -> navigateToAddressSearchScreen()
                    is FormAction.ShowError -> onNavigateToInfoAlert(action.message)
                    else -> viewModel.dispatch(NewAddressEvent.ExecuteFormAction(action))
                }
            },
            onSaveAddress = { viewModel.dispatch(NewAddressEvent.Cancel) },
            onDismissErrors = { viewModel.dispatch(NewAddressEvent.Reset) },
        )
    }
}

/**
 * Holds no state of its own: it draws only from uiState and reports every action through its
 * callbacks.
 */
@Composable
fun NewAddressScreen(
    uiState: NewAddressUiState,
    backNavigation: () -> Unit,
    doFormAction: (FormAction) -> Unit,
    onSaveAddress: () -> Unit,
    onDismissErrors: () -> Unit,
) {
    // Only the top window-inset side is handed to NestedScaffold. The title switches between the
    // edit and new strings on uiState.isEditingAddress.
    NestedScaffold(
        windowInsetsSides = WindowInsetsSides.Top,
        topBar = {
            DefaultAppBar(
                title = stringResource(
                    if (uiState.isEditingAddress) ResourceIds.editAddressTitle else ResourceIds.newAddressTitle
                ),
                navigationIcon = { BackNavigationIconButton(action = backNavigation) },
            )
        },
    ) { paddingValues ->
        AsyncUI(
            data = uiState.formUIState,
            onDismissRequest = onDismissErrors,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        ) { formUIState ->
            Box(modifier = Modifier.fillMaxSize()) {
                // fillFieldsList adds the form's rows as items of this LazyColumn, which composes
                // them as they scroll into view.
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    fillFieldsList(
                        uiState = formUIState,
                        doFormAction = doFormAction,
                    )
                    // Keeps the last fields clear of the save button drawn over the list.
                    item { Spacer(Modifier.height(CtaButtons.largeButtonHeight + 32.dp)) }
                }
                // Declared after the list inside the Box, so it is drawn on top of it. The spacer
                // above adds 32 dp to the button height, which is this 16 dp padding taken once
                // above and once below the button.
                LargeCtaButton(
                    text = stringResource(R.string.save),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(16.dp),
                    onClick = onSaveAddress,
                )
            }
        }
        // The save's progress and failure are drawn over the form.
        AsyncUI(
            data = uiState.addressUpdate,
            onDismissRequest = onDismissErrors,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
