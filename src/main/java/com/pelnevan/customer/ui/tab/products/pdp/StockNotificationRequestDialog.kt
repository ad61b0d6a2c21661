/*
 * Shows a Material 3 alert dialog with a stock notification title, a message from ResourceIds and
 * one OK button. A preview renders it inside MaterialTheme with a no-op callback.
 */
package com.pelnevan.customer.ui.tab.products.pdp

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.ResourceIds

/**
 * Dialog about a stock notification request.
 * Both dismissing the dialog and its OK button call [onDismissRequestedStockNotification].
 */
@Composable
fun StockNotificationRequestDialog(onDismissRequestedStockNotification: () -> Unit) {

    // The dialog keeps no visibility state of its own, so the caller must stop composing it when
    // the callback runs, or it stays on screen.
    AlertDialog(
        shape = RoundedCornerShape(5.dp),
        onDismissRequest = onDismissRequestedStockNotification,
        confirmButton = {
            TextButton(
                onClick = onDismissRequestedStockNotification
            ) {
                // Uses the platform's built-in OK string, not an app resource.
                Text(stringResource(android.R.string.ok))
            }
        },

        title = {
            Text(stringResource(ResourceIds.stockNotificationRequestTitle))
        },
        text = {
            Text(stringResource(ResourceIds.stockNotificationRequestMessage))
        },
    )
}

@Preview
@Composable
private fun StockNotificationRequestDialogPreview() {
    // MaterialTheme supplies the colors and typography that AlertDialog reads, so the preview
    // looks the way it will in the app.
    MaterialTheme {
        StockNotificationRequestDialog(onDismissRequestedStockNotification = {})
    }
}
