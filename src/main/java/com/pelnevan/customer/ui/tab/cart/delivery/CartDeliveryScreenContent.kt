package com.pelnevan.customer.ui.tab.cart.delivery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode

/**
 * Content of the cart delivery screen: binds the screen state, the view model and the
 * navigation callbacks to [CartDeliveryContent].
 *
 * @param deliveryModeState descriptor for home and collection delivery
 * @param onRefresh callback to reload the screen after an error
 * @param model view model receiving the screen actions
 * @param onEdit callback when the user wishes to edit a method, delivery mode is the concerned one
 * @param onContinue callback when the user wishes to continue through the checkout process
 */
@Composable
internal fun Content(
    deliveryModeState: State<CollectionPointDetailsUiState>,
    onRefresh: () -> Unit,
    model: CartDeliveryViewModel,
    onContactSelected: (ContactAddressType) -> Unit,
    onHomeDeliverySelected: (DeliveryMode) -> Unit,
    onCollectionSelected: (DeliveryMode) -> Unit,
    onEdit: (DeliveryMode) -> Unit,
    onContinue: () -> Unit,
) {
    // Reads State.value only when invoked inside CartDeliveryContent, not here. Keyed on the State
    // object, so value changes reuse the same lambda.
    val currentState = remember(deliveryModeState) {
        { deliveryModeState.value }
    }
    // Stays the same instance until either key changes.
    val onContact = remember(deliveryModeState, onContactSelected) {
        { addressType: ContactAddressType -> onContactSelected(addressType) }
    }
    // Dispatches the current delivery mode to the home delivery or collection point callback
    val onConfirm = remember(deliveryModeState, onHomeDeliverySelected, onCollectionSelected) {
        {
            // Reads the mode at click time. A disabled mode triggers neither callback.
            deliveryModeState.value.mapViewModel(
                onHomeDelivery = {
                    onHomeDeliverySelected(it)
                },
                onCollectionPoint = {
                    onCollectionSelected(it)
                },
                onDisabled = { _, _ -> },
            )
        }
    }
    // Arguments are positional, so their order must match CartDeliveryContent's parameters.
    CartDeliveryContent(
        currentState,
        onRefresh,
        { deliveryMode: DeliveryMode -> model.onAction(CartDeliveryScreenAction.OnDeliveryModeSelected(deliveryMode)) },
        onContact,
        onConfirm,
        { model.onAction(CartDeliveryScreenAction.ClearError) },
        onEdit,
        onContinue,
        { model.onAction(CartDeliveryScreenAction.OnLookupClicked) },
    )
}
