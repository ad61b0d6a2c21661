/*
 * Shows a bottom-sheet screen for choosing a gift wrap for a product. The navigation builder reads
 * the route arguments, creates a view model from them through Koin and forwards each user action
 * to it as a GiftWrapEvent via dispatch. It then renders whatever state the view model exposes.
 * When the view model emits Done, the builder shows a confirmation snackbar and closes the sheet.
 * GiftWrapSheet holds no state of its own: it draws the options with their form errors, the shared
 * message field and an add-to-bag button, and shows the loading and error layers.
 */
package com.pelnevan.customer.ui.tab.products.giftwrap.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.common.utils.except
import com.pelnevan.customer.ui.navigation.ProductsDestinations
import com.pelnevan.customer.ui.tab.products.giftwrap.data.GiftWrapEffect
import com.pelnevan.customer.ui.tab.products.giftwrap.data.GiftWrapEvent
import com.pelnevan.customer.ui.tab.products.giftwrap.data.GiftWrapUIState
import com.pelnevan.customer.ui.tab.products.giftwrap.data.GiftWrapViewModel
import com.pelnevan.customer.ui.tab.products.giftwrap.ui.components.GiftWrapOption
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Silences deprecation warnings for the navigation calls made inside this builder.
 */
@Suppress("DEPRECATION")
fun NavGraphBuilder.giftWrapBottomSheet(
    onClose: () -> Unit
) = bottomSheet(route = ProductsDestinations.GiftWrap.routeDefinition(), arguments = ProductsDestinations.GiftWrap.arguments) {
    // Each argument is read as a nullable string, so a missing bundle or key gives null rather
    // than failing, and that null reaches the view model unchanged.
    val productCode = it.arguments?.getString("product_code", null)
    val entryNumber = it.arguments?.getString("entry_number", null)
    val selectedProduct = it.arguments?.getString("selected_product", null)
    // Only the message goes through decodeParam, and only when it is present; the other three
    // arguments are used as stored.
    val selectedMessage =
        it.arguments?.getString("selected_message", null)?.let { param ->
            ProductsDestinations.GiftWrap.decodeParam(param)
        }

    // The four values are passed by position, so the order here is the order the Koin definition
    // receives them in.
    val model: GiftWrapViewModel = koinViewModel(parameters = {
        parametersOf(productCode, entryNumber, selectedProduct, selectedMessage)
    })
    val uiState = model.state.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // The text is resolved during composition because stringResource is composable and cannot be
    // called inside the effect's collector.
    val message = stringResource(ResourceIds.giftWrapAdded)
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the model, so collection restarts only when a different view model instance is
    // supplied; other effects are ignored.
    LaunchedEffect(model) {
        model.events.onEach { effect ->
            if (effect == GiftWrapEffect.Done) {
                // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                // scope and onClose is called at once rather than after the snackbar goes away.
                coroutineScope.launchSafe {
                    snackbarHostState.showSnackbar(message)
                }
                onClose()
            }
        }.collect()
    }

    // Each callback maps to exactly one event; the lambda's message parameter shadows the snackbar
    // text declared above.
    GiftWrapSheet(uiState = uiState.value, snackbarHostState = snackbarHostState, onClose = onClose, onOptionSelected = { code ->
        model.dispatch(GiftWrapEvent.SelectOption(code))
    }, onMessageUpdated = { message ->
        model.dispatch(GiftWrapEvent.SetMessage(message))
    }, onAddToBag = {
        model.dispatch(GiftWrapEvent.Submit)
    }, onDismissErrors = {
        model.dispatch(GiftWrapEvent.Dismiss)
    })
}

/**
 * Stateless rendering of the gift wrap picker: every change goes out through the callbacks and
 * comes back as a new uiState.
 */
@Composable
fun GiftWrapSheet(
    uiState: GiftWrapUIState,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    onOptionSelected: (String) -> Unit,
    onMessageUpdated: (String) -> Unit,
    onAddToBag: () -> Unit,
    onDismissErrors: () -> Unit
) {
    // The sheet is capped at 90% of the available height and kept clear of the navigation bar.
    Scaffold(modifier = modifier.fillMaxHeight(0.9f).navigationBarsPadding(), topBar = {
        DefaultAppBar(
            title = stringResource(ResourceIds.giftWrapTitle),
            navigationIcon = {
                IconButton(onClick = { onClose() }) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }
            },
            windowInsets = TopAppBarDefaults.windowInsets.except(
                WindowInsetsSides.Horizontal
            )
        )
    }, snackbarHost = {
        SnackbarHost(hostState = snackbarHostState)
    }) { paddingValues ->
        AsyncUI(
            data = uiState.data,
            onDismissRequest = onDismissErrors,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) { data ->
            Column(modifier = Modifier.fillMaxSize().padding(bottom = 20.dp)) {
                // weight(1f) gives the list only the space left after the button, so the button
                // stays pinned below a scrolling list.
                LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
                    items(data.giftWrapOptions) { option ->
                        val skuCode = option.defaultSkuOrCode
                        // Errors are looked up by the option's SKU or code. An option with no
                        // code, or no entry in formErrors, gets an empty list; for example, errors
                        // stored under "A" never appear on an option whose code is "B".
                        val wrapOptions =
                            skuCode?.let { uiState.formErrors[it] } ?: emptyList()
                        // Options with a null code are never shown as selected, even while no
                        // option has been chosen.
                        GiftWrapOption(
                            product = option,
                            formErrors = wrapOptions,
                            hint = data.textFieldHint,
                            selectedCount = data.textFieldMaxLength,
                            selected = option.defaultSkuOrCode != null
                                    && option.defaultSkuOrCode == uiState.selectedGiftWrapOptionCode,
                            onSelected = {
                                option.defaultSkuOrCode?.let(onOptionSelected)
                            },
                            message = uiState.message,
                            onMessageUpdated = { message ->
                                onMessageUpdated(message)
                            }
                        )
                    }
                    // The trailing space keeps the last option from sitting right against the
                    // button.
                    item {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
                // The button is enabled only when an option is selected and no add-to-bag action
                // is loading; with code "X" selected and a request in flight it stays disabled
                // until the request settles.
                LargeCtaButton(
                    text = stringResource(id = uiState.buttonMessage),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    enabled = !uiState.asyncAction.isLoading && uiState.selectedGiftWrapOptionCode != null,
                    colors = CtaButtons.greenVariantColors,
                    onClick = onAddToBag
                )
            }
            // Overlay for the add-to-bag action's loading and error state
            AsyncUI(
                data = uiState.asyncAction,
                onDismissRequest = onDismissErrors,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
