/*
 * Shows an e-gift card edit form inside a modal bottom sheet, choosing between a cart screen and a
 * general update screen. The public sheet passes the caller's sheet state and dismiss callback
 * straight to Material 3's ModalBottomSheet. The same dismiss callback runs for outside taps,
 * swipes and the inner screen's back navigation. Edits travel back up with the product code
 * attached, so the inner screens report only parameters.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard.update.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.gartetra.asw.consumer2.network.model.order.OrderEntry

/**
 * No visibility state is kept here, so the caller decides when the sheet is composed and should
 * stop composing it once onDismissRequest fires.
 */
@Composable
fun EGiftCardUpdateSheet(
    productCode: String,
    productName: String,
    editButtonText: String,
    parameters: Map<String, String>,
    modalSheetState: SheetState,
    onDismissRequest: () -> Unit,
    onEdit: (code: String, parameters: Map<String, String>) -> Unit,
    modifier: Modifier,
    isCart: Boolean = false,
    orderEntry: OrderEntry? = null,
) {
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = modalSheetState,
        containerColor = MaterialTheme.colorScheme.background,
    ) {
        // The lambda captures productCode, so an inner edit reporting {"amount" to "50"} reaches
        // onEdit as (productCode, {"amount" to "50"}).
        SheetContent(
            productCode = productCode,
            productName = productName,
            editButtonText = editButtonText,
            parameters = parameters,
            onDismissRequest = onDismissRequest,
            onEdit = { params -> onEdit(productCode, params) },
            isCart = isCart,
            orderEntry = orderEntry,
        )
    }
}

@Composable
private fun SheetContent(
    productCode: String,
    productName: String,
    editButtonText: String,
    parameters: Map<String, String>,
    onDismissRequest: () -> Unit,
    onEdit: (Map<String, String>) -> Unit,
    isCart: Boolean = false,
    orderEntry: OrderEntry? = null,
) {
    // Only the cart variant receives orderEntry; both variants treat going back as dismissal and
    // drop info messages.
    if (isCart) {
        // orderEntry can still be null here because isCart and orderEntry are independent
        // parameters with separate defaults.
        EGiftCardCartUpdateScreen(
            productCode = productCode,
            productName = productName,
            editButtonText = editButtonText,
            parameters = parameters,
            backNavigation = onDismissRequest,
            showInfo = {},
            onEdit = onEdit,
            entry = orderEntry,
        )
    } else {
        EGiftCardUpdateScreen(
            productCode = productCode,
            productName = productName,
            editButtonText = editButtonText,
            parameters = parameters,
            backNavigation = onDismissRequest,
            showInfo = {},
            onEdit = onEdit,
        )
    }
}
