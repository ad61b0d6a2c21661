/*
 * Shows the add-e-gift-card form inside a modal bottom sheet whose header close action animates
 * the sheet away before it reports dismissal. Form state, form actions, the submit callback and
 * the async status all come from the caller, and the sheet only lays them out. SheetContent stacks
 * the AsyncUI view over the form section in one Box.
 */
package com.pelnevan.customer.ui.tab.account.egiftcards.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.composables.bottomsheet.BottomSheetHeader
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.ui.tab.cart.giftcards.ui.components.EGiftCardAddSection

@OptIn(markerClass = [ExperimentalMaterial3Api::class])
@Composable
fun EGiftCardAddSheet(
    asyncAction: UiState<*>,
    formUIState: FormUIState,
    modalSheetState: SheetState,
    formAction: (FormAction) -> Unit,
    onAddGiftCard: () -> Unit,
    onDismiss: () -> Unit,
    onDismissError: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This scope is tied to the composable and is needed because SheetState.hide() is a suspend
    // function while the header's close callback is a plain lambda.
    val coroutineScope = rememberCoroutineScope()
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = modalSheetState,
    ) {
        // Dismissal has two routes. A swipe or scrim tap reaches onDismiss directly through
        // onDismissRequest, while the header close button goes through the lambda below.
        SheetContent(
            asyncAction,
            formUIState,
            formAction,
            onAddGiftCard,
            {
                // Hide the sheet first, then notify the caller
                coroutineScope.launchSafe {
                    // hide() suspends until the hide animation ends, so onDismiss runs only once
                    // the sheet is off screen.
                    modalSheetState.hide()
                    onDismiss()
                }
            },
            onDismissError,
        )
    }
}

@Composable
private fun SheetContent(
    asyncAction: UiState<*>,
    formUIState: FormUIState,
    formAction: (FormAction) -> Unit,
    onAddGiftCard: () -> Unit,
    onDismiss: () -> Unit,
    onDismissError: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
    ) {
        // The header's close action here is the animated-hide lambda from EGiftCardAddSheet, not
        // the raw onDismiss.
        BottomSheetHeader(stringResource(ResourceIds.addEGiftCardTitle), onDismiss)
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            EGiftCardAddSection(expanded = true, formUIState = formUIState, doFormAction = formAction, onAddGiftCard = onAddGiftCard)
            // It is declared after the form in the same Box, so it draws on top of the form.
            // onDismissError is passed through for it to call.
            AsyncUI(asyncAction, onDismissError)
        }
    }
}
