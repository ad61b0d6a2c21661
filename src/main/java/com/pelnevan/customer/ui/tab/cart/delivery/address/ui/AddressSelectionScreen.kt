/*
 * Shows the saved addresses for the cart's billing or delivery step and hooks that screen into
 * navigation. The navigation entry reads the address type from the route's "type" argument and
 * gets a view model built for that type. It collects the view model's state and turns user actions
 * into SelectAddress or ClearSelection dispatches. The public screen wraps a scaffold with back
 * navigation. The private content draws the address list with radio selection, an add-address
 * button, and a second async layer for the pending selection. State comes in through a provider
 * lambda, and user actions go back out through callbacks.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.address.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.gartetra.asw.consumer2.network.model.address.Address
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.address.AddressType
import com.pelnevan.customer.common.entities.user.UserDetails
import com.pelnevan.customer.common.ui.composables.AddressList
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.CartDestinations
import com.pelnevan.customer.ui.tab.cart.composables.CartUserDetailsRadioItem
import com.pelnevan.customer.ui.tab.cart.delivery.address.data.AddressSelectionAction
import com.pelnevan.customer.ui.tab.cart.delivery.address.data.AddressSelectionViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.address.data.AddressSelectionUIState
import com.pelnevan.customer.ui.tab.cart.form.CheckoutFormUseCase

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Keeps no state of its own and passes the state provider on, so the state is read inside Content
 * rather than here.
 */
@Composable
fun AddressSelectionScreen(
    title: String,
    uiStateProvider: () -> AddressSelectionUIState,
    backNavigation: () -> Unit,
    onAddressSelected: (Address) -> Unit,
    onAddAddress: () -> Unit,
    onErrorDismiss: () -> Unit,
) = NestedScaffold(
    modifier = Modifier
        .fillMaxSize(),
    windowInsetsSides = WindowInsetsSides.Vertical,
    topBar = {
        DefaultAppBar(
            title = title,
            navigationIcon = {
                BackNavigationIconButton(action = backNavigation)
            },
        )
    },
    content = { paddingValues ->
        Content(
            uiStateProvider = uiStateProvider,
            onErrorDismiss = onErrorDismiss,
            paddingValues = paddingValues,
            onAddressSelected = onAddressSelected,
            onAddAddress = onAddAddress,
        )
    },
)

@Composable
private fun Content(
    uiStateProvider: () -> AddressSelectionUIState,
    onErrorDismiss: () -> Unit,
    paddingValues: PaddingValues,
    onAddressSelected: (Address) -> Unit,
    onAddAddress: () -> Unit,
) {
    // Both AsyncUI layers below read from this one snapshot of the state.
    val uiState = uiStateProvider.invoke()
    AsyncUI(
        data = uiState.addresses,
        onDismissRequest = onErrorDismiss,
        modifier = Modifier
            .padding(paddingValues),
    ) { addresses ->
        Column(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // Holds a local selection, so a tap highlights its row at once, before the view
            // model's state reports it; it lives only while this block stays in composition.
            val selectedAddressId = remember { mutableStateOf<String?>(null) }
            
            // Adopt the selection from the UI state once it is known
            if (selectedAddressId.value != uiState.selectedAddressId && uiState.selectedAddressId != null) {
                // A null from the state never clears the local choice. For example, local "a" with
                // state "b" becomes "b", while local "a" with state null stays "a". This write
                // happens during composition and triggers another pass.
                selectedAddressId.value = uiState.selectedAddressId
            }
            
            AddressList(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                addresses = addresses,
            ) { address ->
                Column {
                    // An address with a null id is never shown as selected, and taps on it are
                    // ignored.
                    val id = address.id
                    CartUserDetailsRadioItem(
                        userDetails = UserDetails.fromAddress(address),
                        selected = id != null && id == selectedAddressId.value,
                        onSelection = {
                            if (id != null) {
                                // The local value is set before dispatching, so the radio button
                                // updates whatever the view model does with the action.
                                selectedAddressId.value = id
                                onAddressSelected.invoke(address)
                            }
                        },
                    )
                    // Drawn under every item, including the last one.
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(top = 16.dp),
                    )
                }
            }
            // The list's weight of 1f takes the remaining height, which keeps this button at the
            // bottom of the column.
            LargeCtaButton(
                text = stringResource(ResourceIds.addNewAddressLabel),
                onClick = onAddAddress,
                modifier = Modifier.fillMaxWidth()
                    .padding(16.dp),
            )
        }
        // Nested in the outer content, so it shows the selection request's progress or error only
        // after the addresses have loaded; dismissing it dispatches ClearSelection through
        // onErrorDismiss.
        AsyncUI(
            data = uiState.addressSelection,
            onDismissRequest = onErrorDismiss,
            modifier = Modifier
                .fillMaxSize(),
        )
    }
}

fun NavGraphBuilder.addressSelectionScreen(
    backNavigation: () -> Unit,
    onNavigateToNewAddress: (CheckoutFormUseCase.Form) -> Unit,
) = composable(
    route = CartDestinations.AddressSelection.routeDefinition(),
    arguments = CartDestinations.AddressSelection.arguments,
) { backStackEntry ->
    val type = remember(
        backStackEntry,
    ) {
        // Remembered per back-stack entry, so the argument is parsed once for each entry.
        val string = backStackEntry.arguments?.getString("type")
        // A missing argument or an unknown value makes requireNotNull throw
        // IllegalArgumentException during composition.
        requireNotNull(AddressType.fromValue(requireNotNull(string)))
    }
    // The type is passed as a Koin parameter, so the view model is created for this address type.
    val viewModel: AddressSelectionViewModel = koinViewModel(
        parameters = { parametersOf(type) },
    )
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Remembered without keys so the same lambda instance is passed on each recomposition; the
    // view model does not change for this entry.
    val onAddressSelected: (Address) -> Unit = remember {
        { address ->
            viewModel.dispatch(AddressSelectionAction.SelectAddress(address))
        }
    }
    val onErrorDismiss = remember {
        {
            viewModel.dispatch(AddressSelectionAction.ClearSelection)
        }
    }
    val title = when (type) {
        AddressType.Billing -> stringResource(ResourceIds.billingAddressSelectionTitle)
        // Fallback uses the delivery title.
        AddressType.Delivery, AddressType.Fallback -> stringResource(ResourceIds.deliveryAddressSelectionTitle)
    }
    AddressSelectionScreen(
        title = title,
        uiStateProvider = { uiState },
        backNavigation = backNavigation,
        onAddressSelected = onAddressSelected,
        onAddAddress = {
            val form = when (type) {
                AddressType.Billing -> CheckoutFormUseCase.Form.LoggedInBillingAddress
                // Fallback opens the delivery address form, matching the title choice above.
                AddressType.Delivery, AddressType.Fallback -> CheckoutFormUseCase.Form.LoggedInDeliveryAddress
            }
            onNavigateToNewAddress(form)
        },
        onErrorDismiss = onErrorDismiss,
    )
}
