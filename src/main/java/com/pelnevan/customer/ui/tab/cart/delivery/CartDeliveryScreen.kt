/*
 * Registers the delivery step of checkout in the navigation graph and draws it as two tabs, home
 * delivery and click and collect. The registered destination gets CartDeliveryViewModel from Koin
 * and collects its state with the lifecycle. It navigates to payment on each event emission. It
 * sends user actions either to the view model or to a form or selection screen chosen from the
 * current state. CartDeliveryScreen keeps the selected tab itself and fills a lazy list through
 * homeDelivery or clickAndCollect, which reveal sections as contact details, delivery address and
 * collection point are filled in. Both lists end with the cart summary whenever a cart is present.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.gartetra.asw.consumer2.network.model.store.StoreType
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.user.UserDetails
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.composables.order.CartSummaryForCart
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.common.utils.hasFixedDeliveryMode
import com.pelnevan.customer.common.utils.requiresDeliveryAddress
import com.pelnevan.customer.ui.navigation.DeliveryDestination
import com.pelnevan.customer.ui.tab.cart.composables.CartDeliveryOptions
import com.pelnevan.customer.ui.tab.cart.composables.HideBottomBar
import com.pelnevan.customer.ui.tab.cart.composables.CartEmptyDetailPlaceholder
import com.pelnevan.customer.ui.tab.cart.composables.CartUserDetails
import com.pelnevan.customer.ui.tab.cart.composables.CollectionPoint
import com.pelnevan.customer.ui.tab.cart.form.CheckoutFormUseCase
import org.koin.androidx.compose.koinViewModel

/**
 * Every navigation target is a callback, so the caller's graph decides where each one leads. The
 * only outside input this function reads is the delivery destination's route and arguments.
 */
fun NavGraphBuilder.cartDeliveryScreen(
    backNavigation: () -> Unit,
    onNavigateToNamedDayDelivery: (DeliveryMode) -> Unit,
    onNavigateToContactDetailsForm: (CheckoutFormUseCase.Form) -> Unit,
    onNavigateToDeliveryAddressForm: (CheckoutFormUseCase.Form) -> Unit,
    onNavigateToDeliveryAddressSelection: (Address) -> Unit,
    onNavigateToCollectionPointSelection: () -> Unit,
    onNavigateToPayment: () -> Unit,
) {
    val destination = DeliveryDestination

    composable(destination.route, destination.arguments) {
        val viewModel = koinViewModel<CartDeliveryViewModel>()
        // collectAsStateWithLifecycle only collects while the entry's lifecycle is at least
        // STARTED, so uiState can lag while the screen is in the background.
        val uiState by viewModel.state.collectAsStateWithLifecycle()

        // Keyed on the view model, so the collector starts once per view model instance and is not
        // restarted by recompositions. Every emitted event leads to payment, whatever its value.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { onNavigateToPayment() }
        }

        UiStateSourceProvider(viewModel) {
            // The state is handed over as a lambda rather than a value, so it is read wherever the
            // lambda is called, inside the screen's content.
            CartDeliveryScreen(
                uiStateProvider = { uiState },
                backNavigation = backNavigation,
                onTabSelected = viewModel::onTabSelected,
                onContactAddressSelected = { onNavigateToContactDetailsForm(uiState.contactDetailsForm()) },
                onDeliveryAddressSelected = {
                    val deliveryAddress = uiState.deliveryAddress
                    // A guest's address is the cart's own, kept through the guest form; members
                    // pick from their address book once they have an address.
                    if (!uiState.isUserLoggedIn) {
                        onNavigateToDeliveryAddressForm(CheckoutFormUseCase.Form.GuestDeliveryAddress)
                    } else if (deliveryAddress == null) {
                        // A signed-in shopper without a delivery address has nothing to pick from
                        // yet, so the form for creating one opens instead.
                        onNavigateToDeliveryAddressForm(CheckoutFormUseCase.Form.LoggedInDeliveryAddress)
                    } else {
                        // The current address is passed on so the selection screen can start from
                        // it.
                        onNavigateToDeliveryAddressSelection(deliveryAddress)
                    }
                },
                onDeliveryModeSelected = viewModel::onDeliveryModeSelected,
                onNavigateToNamedDayDelivery = onNavigateToNamedDayDelivery,
                onFindCollectionPoint = onNavigateToCollectionPointSelection,
                onNavigateToPayment = viewModel::confirmDelivery,
            )
        }
    }
}

/**
 * The contact form for who receives or collects the order: a member's own, or a guest's for home
 * delivery, a shop or another collection point.
 */
private fun CartUiState.contactDetailsForm(): CheckoutFormUseCase.Form {
    // The branches are tried in order, so a signed-in shopper always gets their own form, whatever
    // tab or store applies.
    val store = deliveryPointOfService
    return when {
        isUserLoggedIn -> CheckoutFormUseCase.Form.LoggedInContactDetails
        // Index 0 is the home delivery tab. A guest on the collect tab who has no point of service
        // yet also falls back to the home delivery form.
        expectedTabIndex == 0 || store == null -> CheckoutFormUseCase.Form.GuestHomeDeliveryContactDetails
        // A guest collecting from a TpsStore or OtherStore gets the store form. Every other store
        // type counts as a collection point. For example, a guest on tab 1 with an OtherStore gets
        // GuestCnCStoreContactDetails.
        store.storeType == StoreType.TpsStore || store.storeType == StoreType.OtherStore ->
            CheckoutFormUseCase.Form.GuestCnCStoreContactDetails
        else -> CheckoutFormUseCase.Form.GuestCnCCollectionPointContactDetails
    }
}

/**
 * Stateless apart from the tab index. Every action is reported through a callback, and the state
 * comes in through uiStateProvider.
 */
@Composable
fun CartDeliveryScreen(
    uiStateProvider: () -> CartUiState,
    backNavigation: () -> Unit,
    onTabSelected: (Int) -> Unit,
    onContactAddressSelected: (Address?) -> Unit,
    onDeliveryAddressSelected: () -> Unit,
    onDeliveryModeSelected: (DeliveryMode) -> Unit,
    onNavigateToNamedDayDelivery: (DeliveryMode) -> Unit,
    onFindCollectionPoint: () -> Unit,
    onNavigateToPayment: () -> Unit,
) {

    HideBottomBar()

    NestedScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            DefaultAppBar(
                title = stringResource(R.string.heading_cart_delivery_detail_home_delivery),
                navigationIcon = {
                    IconButton(onClick = backNavigation) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                actions = {},
            )
        },
        content = { innerPadding ->

            FeedbackContainer(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize()
            ) {
                // The state is read here, inside the feedback container's content, so the list
                // below is built from a single snapshot of it.
                val uiState = uiStateProvider()
                // Starts on home delivery (0). rememberSaveable keeps the choice across
                // configuration changes. It is not read back from uiState, so this index and the
                // view model's idea of the tab only agree through onTabSelected.
                var selectedTab by rememberSaveable { mutableIntStateOf(0) }

                Column(modifier = Modifier.fillMaxSize()) {
                    TabRow(selectedTabIndex = selectedTab) {
                        // Each tab first updates the local index, which switches the list below,
                        // and then reports the same index to the caller.
                        Tab(
                            selected = selectedTab == 0,
                            onClick = {
                                selectedTab = 0
                                onTabSelected(0)
                            },
                            text = { Text(stringResource(R.string.home_delivery)) }
                        )
                        Tab(
                            selected = selectedTab == 1,
                            onClick = {
                                selectedTab = 1
                                onTabSelected(1)
                            },
                            text = { Text(stringResource(R.string.click_and_collect)) }
                        )
                    }

                    // The weight lets the list take the height left over, so the button below
                    // stays on screen however long the list grows.
                    LazyColumn(modifier = Modifier.weight(1f)) {
                        if (selectedTab == 0) {
                            homeDelivery(
                                uiState = uiState,
                                onContactAddressSelected = { onContactAddressSelected(uiState.contactAddress) },
                                onDeliveryAddressSelected = onDeliveryAddressSelected,
                                onDeliveryModeSelected = onDeliveryModeSelected,
                                onNavigateToNamedDayDelivery = onNavigateToNamedDayDelivery
                            )
                        } else {
                            clickAndCollect(
                                uiState = uiState,
                                onFindCollectionPoint = onFindCollectionPoint,
                                onContactAddressSelected = { onContactAddressSelected(uiState.contactAddress) },
                                onDeliveryAddressSelected = onDeliveryAddressSelected
                            )
                        }
                    }

                    // Always enabled. This only reports the tap; the registered destination turns
                    // it into confirmDelivery, and navigation waits for the view model's event.
                    Button(
                        onClick = onNavigateToPayment,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    ) {
                        Text(stringResource(R.string.continue_to_payment))
                    }
                }
            }
        }
    )
}

/**
 * Emits the home delivery sections as list items in step order. Each section after the first is
 * added only once the step before it has a value, and the summary is appended whenever there is a
 * cart.
 */
private fun LazyListScope.homeDelivery(
    uiState: CartUiState,
    onContactAddressSelected: () -> Unit,
    onDeliveryAddressSelected: () -> Unit,
    onDeliveryModeSelected: (DeliveryMode) -> Unit,
    onNavigateToNamedDayDelivery: (DeliveryMode) -> Unit
) {

    // A signed-in shopper (express checkout: their contact details are their account's) skips the
    // "who is collecting" step, so the address step below is also allowed without a contact address
    // in that case.
    if (!uiState.isUserLoggedIn) {
        item {
            SectionHeader(title = stringResource(R.string.who_will_be_collecting_your_order))

            // An empty contact address gives a null UserDetails, which CartUserDetails receives as
            // its empty case.
            CartUserDetails(
                userDetails = uiState.contactAddress?.let { UserDetails.fromAddress(it) },
                onClick = onContactAddressSelected,
            )

            Spacer(modifier = Modifier.height(16.dp))
        }
    }

    // The steps unlock in order: contact address, then delivery address, then delivery mode.
    // A signed-in shopper skips the contact address step.
    if (uiState.contactAddress != null || uiState.isUserLoggedIn) {
        item {

            SectionHeader(title = stringResource(R.string.where_would_you_like_your_order_delivered))

            CartDeliveryAddressDetails(
                userDetails = uiState.deliveryAddress?.let { UserDetails.fromFormattedAddress(it) },
                onClick = onDeliveryAddressSelected
            )
        }
    }

    // Delivery modes are only offered once a delivery address exists, whether the shopper is a
    // guest or signed in.
    if (uiState.deliveryAddress != null) {
        item {
            SectionHeader(
                title = stringResource(R.string.choose_delivery_day_and_method)
            )
        }

        // All three conditions must hold before the fixed mode is shown as the only row. A cart
        // whose mode is fixed but not yet set falls through to the empty check or the full list
        // below.
        if (uiState.cart != null && uiState.cart.hasFixedDeliveryMode() && uiState.cart.deliveryMode != null) {
            // The cart's delivery mode is fixed, so only that mode is shown
            item {
                // The condition above has already checked this mode for null.
                val deliveryMode = uiState.cart.deliveryMode!!
                // Keyed on both callbacks, so the handler is only rebuilt when one of them
                // changes. The Boolean argument from the row is ignored.
                val onDeliveryOptionSelected = remember(onDeliveryModeSelected, onNavigateToNamedDayDelivery) {
                    { mode: DeliveryMode, _: Boolean ->
                        // A mode with delivery days (named day) opens its day sheet, not whether the row is selected.
                        if (!mode.availableSlots.isNullOrEmpty()) {
                            onNavigateToNamedDayDelivery(mode)
                        } else {
                            onDeliveryModeSelected(mode)
                        }
                    }
                }
                // The fixed mode is always drawn as selected and without a date label.
                CartDeliveryOptions(true, deliveryMode, null, onDeliveryOptionSelected)
            }
        } else if (uiState.homeDeliveryModes.isEmpty()) {
            item {
                CartEmptyDetailPlaceholder(
                    imageRes = R.drawable.ic_truck,
                    titleRes = R.string.delivery_options_not_available_description,
                    buttonTextRes = R.string.delivery_options_not_available,
                    onButtonClick = {}
                )
            }
        } else {
            items(uiState.homeDeliveryModes) { deliveryMode ->
                val isSelected = deliveryMode.code == uiState.cart?.deliveryMode?.code
                // Only the selected row shows the formatted delivery date. Every other row gets
                // null.
                val selectedDeliveryLabel = if (isSelected) uiState.formattedDeliveryDate else null
                val onDeliveryOptionSelected = remember(onDeliveryModeSelected, onNavigateToNamedDayDelivery) {
                    { mode: DeliveryMode, _: Boolean ->
                        // A mode with delivery days (named day) opens its day sheet, not whether the row is selected.
                        if (!mode.availableSlots.isNullOrEmpty()) {
                            onNavigateToNamedDayDelivery(mode)
                        } else {
                            onDeliveryModeSelected(mode)
                        }
                    }
                }
                CartDeliveryOptions(isSelected, deliveryMode, selectedDeliveryLabel, onDeliveryOptionSelected)
            }

            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

    // The summary does not depend on how many steps are done; a cart is enough.
    if (uiState.cart != null) {
        item {
            SectionHeader(
                title = stringResource(R.string.summary)
            )

            CartSummaryForCart(uiState.cart)
        }
    }
}

/**
 * Shows the delivery address with its own empty-state picture and texts. A null userDetails shows
 * that empty state.
 */
@Composable
fun CartDeliveryAddressDetails(
    userDetails: UserDetails?,
    onClick: () -> Unit,
) {
    CartUserDetails(
        userDetails = userDetails,
        emptyTitleId = R.drawable.ic_location,
        emptySubtitleId = R.string.no_delivery_address_description,
        emptyMessageId = R.string.no_delivery_address,
        onClick = onClick
    )
}

/**
 * Emits the click and collect sections. With no point of service there is only a placeholder whose
 * button opens the point finder. With one, the point itself is shown (tapping it reopens the
 * finder), followed by contact details and, when the mode needs it, a delivery address.
 */
fun LazyListScope.clickAndCollect(
    uiState: CartUiState,
    onFindCollectionPoint: () -> Unit,
    onContactAddressSelected: () -> Unit,
    onDeliveryAddressSelected: () -> Unit
) {
    item {
        Spacer(modifier = Modifier.height(16.dp))
    }

    val storeStockValue = uiState.deliveryPointOfService

    if (storeStockValue != null) {

        item {
            CollectionPoint(
                store = storeStockValue,
                modifier = Modifier
                    .clickable(onClick = onFindCollectionPoint)
                    .padding(16.dp)
            )
        }

        // deliveryMode is null when either the cart or its mode is missing, which hides the
        // address section below.
        val deliveryMode = uiState.cart?.deliveryMode
        val deliveryModeValue = deliveryMode?.type

        // Contact details are asked for unless the shopper is signed in. Store pickup types
        // ("PICKUP_EXPRESS", "PICKUP_IN_STORE") still show them. A null cart or mode counts as not
        // a pickup type.
        if (!uiState.isUserLoggedIn || deliveryModeValue == "PICKUP_EXPRESS" || deliveryModeValue == "PICKUP_IN_STORE") {
            item {
                SectionHeader(
                    title = stringResource(R.string.who_will_be_collecting_your_order)
                )

                CartUserDetails(
                    userDetails = uiState.contactAddress?.let { UserDetails.fromAddress(it) },
                    onClick = onContactAddressSelected,
                )
            }
        }

        // Unlike home delivery, this address section does not wait for contact details; only the
        // mode's requiresDeliveryAddress decides whether it appears.
        if (deliveryMode != null && deliveryMode.requiresDeliveryAddress()) {
            item {
                SectionHeader(
                    title = stringResource(R.string.where_would_you_like_your_order_delivered)
                )

                CartDeliveryAddressDetails(
                    userDetails = uiState.deliveryAddress?.let { UserDetails.fromFormattedAddress(it) },
                    onClick = onDeliveryAddressSelected
                )
            }
        }
    } else {
        item {
            // The button here leads to the same finder as tapping a chosen point.
            CartEmptyDetailPlaceholder(
                imageRes = R.drawable.map_pin_x,
                titleRes = R.string.no_stores_selected_description,
                buttonTextRes = R.string.no_stores_selected,
                onButtonClick = onFindCollectionPoint
            )
        }
    }

    // As on the home delivery tab, the summary follows whenever a cart exists, even without a
    // chosen point.
    if (uiState.cart != null) {
        item {
            SectionHeader(
                title = stringResource(R.string.summary)
            )

            CartSummaryForCart(uiState.cart)
        }
    }
}
