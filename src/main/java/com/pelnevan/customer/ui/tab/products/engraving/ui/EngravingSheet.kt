/*
 * Shows the engraving form in a bottom sheet and registers that sheet as a navigation destination.
 * The destination reads the product code, entry number and gift option index from its route
 * arguments and passes them to a Koin-created EngravingViewModel. It then collects the view
 * model's state and calls onClose when the view model's "engraving" event stream carries
 * EngravingEffect.NoEffect. EngravingSheet holds no state of its own: it draws everything from
 * EngravingUIState and reports form actions and error dismissals through callbacks, which the
 * destination turns into view model events.
 */
package com.pelnevan.customer.ui.tab.products.engraving.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import com.gartetra.asw.consumer2.network.model.ConfigurationEngraving
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.domain.datatypes.unwrapEvent
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.ui.fillFieldsList
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.common.utils.except
import com.pelnevan.customer.ui.navigation.ProductsDestinations
import com.pelnevan.customer.ui.tab.products.engraving.data.EngravingEffect
import com.pelnevan.customer.ui.tab.products.engraving.data.EngravingEvent
import com.pelnevan.customer.ui.tab.products.engraving.data.EngravingUIState
import com.pelnevan.customer.ui.tab.products.engraving.data.EngravingViewModel
import com.pelnevan.customer.ui.tab.products.engraving.ui.components.EngravingPrivacyText
import com.pelnevan.customer.ui.tab.products.engraving.ui.components.EngravingProduct
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Takes the whole screen content from uiState. The product, form and button appear only once
 * uiState.data has loaded. The engraving configuration and terms path come straight from uiState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LongMethod")
@Composable
fun EngravingSheet(
    uiState: EngravingUIState,
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    doFormAction: (FormAction) -> Unit,
    onDismissErrors: () -> Unit,
) {
    // Remembered so the same snackbar host survives recomposition instead of being recreated each
    // frame.
    val snackbarHostState = remember { SnackbarHostState() }
    // The sheet spans 90% of the available width, and status bar padding keeps its top bar clear
    // of the status bar.
    Scaffold(
        modifier = modifier.fillMaxWidth(0.9f).statusBarsPadding(),
        topBar = {
            DefaultAppBar(
                title = stringResource(id = ResourceIds.engravingTitle),
                actions = @Composable {
                    // The close icon calls onClose directly, so it dismisses the sheet without
                    // dispatching anything to the view model.
                    IconButton(onClick = onClose) {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                    }
                },
                windowInsets = TopAppBarDefaults.windowInsets.except(WindowInsetsSides.Bottom)
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState
            )
        },
        content = { paddingValues ->
            AsyncUI(
                data = uiState.data,
                onDismissRequest = { },
                modifier = Modifier.padding(paddingValues)
            ) { engravingData ->
                Column {
                    // The weight(1f) inside the Column gives the list only the height left over
                    // after the button. That keeps the call-to-action button pinned and visible
                    // below a long list; fillMaxSize alone would let the list take all the space.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                    ) {
                        // The product comes from the loaded data, but the engraving configuration
                        // is read from the top-level state. The configuration may therefore be
                        // null even after loading.
                        item {
                            EngravingProduct(
                                product = engravingData.product,
                                engravingConfiguration = uiState.engravingConfiguration
                            )
                        }
                        item {
                            Text(
                                text = stringResource(id = ResourceIds.engravingHeader),
                                modifier = Modifier.padding(
                                    horizontal = 16.dp,
                                    vertical = 8.dp
                                ),
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                        // Adds one list item per form field into this LazyColumn. Each edit is
                        // passed to doFormAction, and the form state controls what the fields
                        // show.
                        fillFieldsList(
                            uiState = engravingData.formUIState,
                            fields = engravingData.fields,
                            doFormAction = doFormAction
                        )
                        item {
                            // Shows the order limit text after the form fields.
                            EngravingInfo(uiState.engravingConfiguration)
                        }
                        item {
                            EngravingPrivacyText(uiState.termsAndConditionsPath)
                        }
                    }

                    // The button stays disabled until the form state reports isAllowedToContinue.
                    // Its label is a string resource id chosen by the loaded data.
                    LargeCtaButton(
                        text = stringResource(id = engravingData.buttonMessage),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        enabled = engravingData.formUIState.isAllowedToContinue,
                        colors = CtaButtons.greenVariantColors,
                        onClick = {
                            doFormAction(FormAction.Dismiss)
                        }
                    )
                }
                // A second AsyncUI for the in-flight action covers the full content area. Unlike
                // the outer one, whose dismiss handler does nothing, dismissing it here calls
                // onDismissErrors.
                AsyncUI(
                    data = uiState.asyncAction,
                    onDismissRequest = onDismissErrors,
                    modifier = Modifier
                        .fillMaxSize()
                )
            }
        }
    )
}

/**
 * Formats the total engraved-products order limit into a string resource. For example, a limit of
 * 3 is passed as "3".
 */
@Composable
private fun EngravingInfo(engravingConfiguration: ConfigurationEngraving?) {
    // When the configuration or its limit is null, the placeholder receives no digits instead of a
    // number.
    Text(
        text = stringResource(
            ResourceIds.engravingLimitInfo,
            engravingConfiguration?.totalEngravedProductsOrderLimitation?.toString() ?: ""
        ),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 16.sp
    )
}

/**
 * Registers the engraving screen as a bottom-sheet destination, using the route and argument list
 * defined by ProductsDestinations.Engraving.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
fun NavGraphBuilder.engravingBottomSheet(onClose: () -> Unit) {
    bottomSheet(
        route = ProductsDestinations.Engraving.routeDefinition(),
        arguments = ProductsDestinations.Engraving.arguments
    ) { entry ->
        val productCode = entry.arguments?.getString("product_code", null)
        // Route arguments are read as strings. The numeric ones are converted below, and
        // toIntOrNull yields null when an argument is missing or not a number.
        val entryNumber = entry.arguments?.getString("entry_number", null)
        // Like the entry number, the gift option index is read as a string and becomes null if it
        // is absent or not numeric.
        val giftOptionIndex = entry.arguments?.getString("gift_option_index", null)
        // Koin parameters are positional, so product code, entry number and gift option index must
        // stay in this order.
        val viewModel =
            koinViewModel<EngravingViewModel>(
                parameters = { parametersOf(productCode, entryNumber?.toIntOrNull(), giftOptionIndex?.toIntOrNull()) }
            )
        // Collection pauses while the lifecycle is below STARTED, so the state only updates while
        // the sheet is visible.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        // Closes the sheet when the view model emits the matching effect
        LaunchedEffect(viewModel) {
            // Keyed on viewModel, so this collection restarts only when a different view model
            // instance is supplied. It is cancelled when the sheet leaves the composition.
            viewModel.events
                .unwrapEvent("engraving")
                .onEach { engravingEffect ->
                    if (engravingEffect == EngravingEffect.NoEffect) {
                        // Only NoEffect triggers closing; any other effect on this stream is
                        // ignored here.
                        onClose()
                    }
                }
                .collect()
        }

        // Wraps each form action in HandleFormAction, and turns error dismissal into
        // EngravingEvent.Confirmed for the view model.
        EngravingSheet(
            uiState = uiState,
            modifier = Modifier,
            onClose = onClose,
            doFormAction = { viewModel.dispatch(EngravingEvent.HandleFormAction(it)) },
            onDismissErrors = { viewModel.dispatch(EngravingEvent.Confirmed) }
        )
    }
}
