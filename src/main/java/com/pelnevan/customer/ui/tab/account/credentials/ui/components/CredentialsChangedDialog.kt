/*
 * Shows a modal alert telling the user their credentials changed, with a fixed title, body text
 * chosen by the caller and a single OK button.
 */
package com.pelnevan.customer.ui.tab.account.credentials.ui.components

import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.pelnevan.customer.common.ResourceIds

/**
 * The dialog keeps no visibility state of its own, so it stays on screen until the caller stops
 * composing it; textResId must name a string resource.
 */
@Composable
internal fun CredentialsChangedDialog(
    onChangesSavedFeedbackShown: () -> Unit,
    @StringRes textResId: Int
) {
    // Dismiss requests and the OK button both call the same callback. Because back press and
    // outside clicks are turned off below, the OK button is the way the user closes it.
    AlertDialog(
        onDismissRequest = onChangesSavedFeedbackShown,
        confirmButton = {
            TextButton(onClick = onChangesSavedFeedbackShown) {
                Text(stringResource(id = android.R.string.ok))
            }
        },
        dismissButton = null,
        title = { Text(stringResource(id = ResourceIds.credentials_changed_title)) },
        text = { Text(stringResource(id = textResId)) },
        icon = null,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}
