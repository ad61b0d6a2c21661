/*
 * Compose screens for editing an e-gift card, in two variants with the same layout. The plain
 * variant gets its view model from Koin, built with the product code, name and parameters. The
 * cart variant gets a view model without parameters, loads data into it from a LaunchedEffect, and
 * on edit removes the existing order entry. Each variant has a stateful entry that collects state
 * and events and turns user actions into dispatches. It also has a stateless overload that draws
 * the scaffold, the form, the footer and an overlay for async actions. keyboardAsState drives the
 * footer padding in both overloads.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard.update.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.domain.datatypes.unwrapEvent
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.composables.egiftcard.EGiftCardForm
import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardCartUpdateState
import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardCartUpdateViewModel
import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardUpdateAction
import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardFormState
import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardUpdateEvent
import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardUpdateEvent2
import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardUpdateState
import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardUpdateViewModel
import com.pelnevan.customer.common.ui.forms.action.FormAction

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun EGiftCardUpdateScreen(
    productCode: String,
    productName: String,
    editButtonText: String,
    parameters: Map<String, String>,
    backNavigation: () -> Unit,
    showInfo: (String) -> Unit,
    onEdit: (Map<String, String>) -> Unit
) {
    // The three values are passed to the view model's Koin definition in this order. Koin uses
    // them only when it creates the instance for this owner, so a later change to productCode,
    // productName or parameters does not reach an existing view model.
    val viewModel = koinViewModel<EGiftCardUpdateViewModel> {
        parametersOf(productCode, productName, parameters)
    }
    // Recomposes this screen each time the view model's state emits a new value.
    val uiState by viewModel.state.collectAsState()
    // Remembered so that the same host, and any snackbar it is showing, survives recomposition.
    val snackBarHostState = remember { SnackbarHostState() }

    // The effect is keyed only on viewModel, so it keeps using the backNavigation, showInfo and
    // onEdit lambdas from the composition that started it. Idle comes when a load error is
    // dismissed and closes the screen; UpdateEGiftCard hands the edited values on.
    LaunchedEffect(viewModel) {
        // The handlers run in the effect's coroutine, so collection stops when the screen leaves
        // composition. UpdateEGiftCard turns every key and value into a String with a template, so
        // onEdit always gets a Map<String, String>.
        viewModel.eventsFlow.unwrapEvent("update_e-gift_card").onEach { event ->
            when (event) {
                EGiftCardUpdateEvent2.Idle -> backNavigation()

                is EGiftCardUpdateEvent2.ShowInfo -> showInfo(event.message)

                is EGiftCardUpdateEvent2.UpdateEGiftCard ->
                    onEdit(event.parameters.entries.associate { (key, value) -> "$key" to "$value" })
            }
        }.collect()
    }

    // Binds the stateless overload to the view model: form edits dispatch ExecuteFormAction, the
    // footer dispatches SubmitFormAction and dismissing an error dispatches ClearFormAction.
    EGiftCardUpdateScreen(
        uiState = uiState,
        snackBarHostState = snackBarHostState,
        editButtonText = editButtonText,
        backNavigation = backNavigation,
        onFormAction = { viewModel.dispatch(EGiftCardFormState.ExecuteFormAction(it)) },
        onEdit = { viewModel.dispatch(EGiftCardFormState.SubmitFormAction) },
        onDismissErrors = { viewModel.dispatch(EGiftCardFormState.ClearFormAction) }
    )
}

/**
 * Draws only from uiState and the callbacks it is given, and holds no state of its own apart from
 * the keyboard padding animation; the scaffold applies window insets on the bottom side only.
 */
@Composable
fun EGiftCardUpdateScreen(
    uiState: EGiftCardUpdateState,
    snackBarHostState: SnackbarHostState,
    editButtonText: String,
    backNavigation: () -> Unit,
    onFormAction: (FormAction) -> Unit,
    onEdit: () -> Unit,
    onDismissErrors: () -> Unit
) = NestedScaffold(
    windowInsetsSides = WindowInsetsSides.Bottom,
    topBar = {
        EGiftCardUpdateAppBar(
            title = uiState.productName,
            backNavigation = backNavigation
        )
    },
    snackbarHost = {
        SnackbarHost(hostState = snackBarHostState)
    }
) { padding ->
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
    ) {
        // AsyncUI receives uiState.data and onDismissErrors; the lambda draws the form from the
        // loaded value.
        AsyncUI(uiState.data, onDismissErrors) { data ->
            val keyboardOpen by keyboardAsState()
            // Keeps the form clear of the footer while the keyboard is open
            val footerPadding by animateFloatAsState(
                targetValue = if (keyboardOpen) {
                    // When the keyboard opens, the padding animates from 0 to 70 dp over 300 ms.
                    // When it closes, the padding returns to 0 over the same time.
                    70f
                } else {
                    0f
                },
                animationSpec = tween(durationMillis = 300),
                label = "padding-animation"
            )
            // The inner Box gives the footer's Alignment.BottomCenter a full-size area to align
            // against.
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                EGiftCardForm(
                    data.product,
                    data.formUIState,
                    onFormAction,
                    Modifier.padding(
                        bottom = footerPadding.dp
                    )
                )
                // The footer comes after the form in the Box, so it is laid over the form's bottom
                // edge. It receives the form's isAllowedToContinue flag.
                EGiftCardUpdateFooter(
                    data.formUIState.isAllowedToContinue,
                    onEdit,
                    Modifier.align(Alignment.BottomCenter),
                    editButtonText
                )
            }
        }
        // This AsyncUI comes after the data block in the outer Box, so it is drawn on top of the
        // form and fills the screen. It uses the same dismiss callback as the data block.
        AsyncUI(
            uiState.asyncAction,
            onDismissErrors,
            Modifier.fillMaxSize()
        )
    }
}

/**
 * The entry defaults to null; while it is null, the edit button dispatches nothing.
 */
@Composable
fun EGiftCardCartUpdateScreen(
    productCode: String,
    productName: String,
    editButtonText: String,
    parameters: Map<String, String>,
    backNavigation: () -> Unit,
    showInfo: (String) -> Unit,
    onEdit: (Map<String, String>) -> Unit,
    entry: OrderEntry? = null
) {
    // No parameters are passed here; product code, name and parameters reach this view model only
    // through loadData.
    val viewModel = koinViewModel<EGiftCardCartUpdateViewModel>()
    val uiState by viewModel.state.collectAsState()
    val snackBarHostState = remember { SnackbarHostState() }

    // Changing any of these keys cancels the running collector, loads the data again with the
    // new values and then collects events afresh.
    LaunchedEffect(viewModel, productCode, productName, parameters) {
        // Runs on the first composition and again whenever a key changes. Keys are compared with
        // equals, so a new parameters map with the same contents does not restart the effect or
        // reload.
        viewModel.loadData(productCode, productName, parameters)
        viewModel.events.unwrapEvent("update_e-gift_card_cart").onEach { event ->
            when (event) {
                // Dismissed is the only event in this variant that closes the screen.
                EGiftCardUpdateEvent.Dismissed -> backNavigation()

                is EGiftCardUpdateEvent.ShowInfo -> showInfo(event.message)
            }
        }.collect()
    }

    // Unlike the plain variant, dismissing an error here dispatches ConfirmAction rather than
    // clearing the form.
    EGiftCardCartUpdateScreen(
        uiState = uiState,
        snackBarHostState = snackBarHostState,
        editButtonText = editButtonText,
        backNavigation = { backNavigation() },
        onFormAction = { viewModel.dispatch(EGiftCardUpdateAction.ExecuteFormAction(it)) },
        onEdit = {
            // The edited card replaces the entry: the entry is removed, then the card is added.
            if (entry != null) {
                // Only the removal is dispatched from here; the form's current values are not
                // passed in this call.
                viewModel.dispatch(EGiftCardUpdateAction.RemoveEGiftCard(entry))
            }
        },
        onDismissErrors = { viewModel.dispatch(EGiftCardUpdateAction.ConfirmAction) }
    )
}

/**
 * Mirrors the plain stateless overload but reads EGiftCardCartUpdateState, so a layout change made
 * in one overload must be copied to the other to keep the two screens the same.
 */
@Composable
fun EGiftCardCartUpdateScreen(
    uiState: EGiftCardCartUpdateState,
    snackBarHostState: SnackbarHostState,
    editButtonText: String,
    backNavigation: () -> Unit,
    onFormAction: (FormAction) -> Unit,
    onEdit: () -> Unit,
    onDismissErrors: () -> Unit
) = NestedScaffold(
    windowInsetsSides = WindowInsetsSides.Bottom,
    topBar = {
        EGiftCardUpdateAppBar(
            title = uiState.productName,
            backNavigation = backNavigation
        )
    },
    snackbarHost = {
        SnackbarHost(hostState = snackBarHostState)
    }
) { padding ->
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
    ) {
        // The loaded cart data provides the same product and formUIState fields that the plain
        // screen uses.
        AsyncUI(uiState.data, onDismissErrors) { data ->
            val keyboardOpen by keyboardAsState()
            // Keeps the form clear of the footer while the keyboard is open
            val footerPadding by animateFloatAsState(
                targetValue = if (keyboardOpen) {
                    // The 70 dp target is the same as in the plain screen; change both values
                    // together.
                    70f
                } else {
                    0f
                },
                animationSpec = tween(durationMillis = 300),
                label = "padding-animation"
            )
            // The footer's BottomCenter alignment depends on this full-size Box.
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // The form's bottom padding is the animated value, which is 0 dp while the
                // keyboard is hidden.
                EGiftCardForm(
                    data.product,
                    data.formUIState,
                    onFormAction,
                    Modifier.padding(
                        bottom = footerPadding.dp
                    )
                )
                // The footer comes after the form in the Box, so it is laid over the form's bottom
                // edge. It receives the form's isAllowedToContinue flag.
                EGiftCardUpdateFooter(
                    data.formUIState.isAllowedToContinue,
                    onEdit,
                    Modifier.align(Alignment.BottomCenter),
                    editButtonText
                )
            }
        }
        // Covers the form while an async action such as the entry removal is in progress or has
        // failed.
        AsyncUI(
            uiState.asyncAction,
            onDismissErrors,
            Modifier.fillMaxSize()
        )
    }
}

/** True while the on-screen keyboard takes up space at the bottom of the window. */
@Composable
fun keyboardAsState(): State<Boolean> {
    // WindowInsets.ime.getBottom returns the keyboard's bottom inset in pixels for the current
    // density. Any value above 0 counts as open, including the frames of the keyboard's own
    // slide-in.
    val isImeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    // Reading the insets during composition makes the caller recompose as the insets change. Each
    // pass writes the new flag into the same remembered State object, so a reader of the State
    // sees the latest value.
    return rememberUpdatedState(isImeVisible)
}
