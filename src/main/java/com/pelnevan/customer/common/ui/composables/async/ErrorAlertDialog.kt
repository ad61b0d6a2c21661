/*
 * Shows an error alert whose buttons depend on whether a follow-up action is given. Without one, a
 * single OK button only dismisses. With one, Yes dismisses and then runs the action, and No only
 * dismisses. Links inside the message open through an OpenChromeTab command registered with the
 * activity command receiver.
 */
package com.pelnevan.customer.common.ui.composables.async

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartetra.widget.FormClickableText
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenChromeTab

@Composable
fun ErrorAlertDialog(
    message: String,
    action: (() -> Unit)? = null,
    onDismissRequest: () -> Unit
) {
    // Read here in the composable body because CompositionLocal.current cannot be read inside the
    // non-composable link-click lambda below.
    val activityCommandReceiver = LocalActivityCommandReceiver.current
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            if (action == null) {
                TextButton(onClick = onDismissRequest) {
                    Text(stringResource(R.string.string_ok))
                }
            } else {
                // Yes calls onDismissRequest before action, so the dismiss callback always fires
                // first.
                TextButton(onClick = {
                    onDismissRequest()
                    action()
                }) {
                    Text(stringResource(R.string.string_yes))
                }
            }
        },
        dismissButton = if (action != null) {
            {
                TextButton(onClick = onDismissRequest) {
                    Text(stringResource(R.string.string_no))
                }
            }
        } else null, title = {
            Text(stringResource(R.string.error_title))
        }, text = {
            FormClickableText(message, onLinkClick = { link ->
                activityCommandReceiver.register(OpenChromeTab(link))
            })
        },
        tonalElevation = 0.dp
    )
}
