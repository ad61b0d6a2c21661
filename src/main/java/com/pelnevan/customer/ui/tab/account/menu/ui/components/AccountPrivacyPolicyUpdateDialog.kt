/*
 * Shows a blocking privacy-policy update notice whose single button is its only way out. The
 * dismiss request and both dismiss properties are disabled, so the dialog stays on screen for as
 * long as the caller keeps composing it. The onAcknowledgeUpdate callback does not hide the
 * dialog; the caller must react to it by no longer composing this function. The body stacks an
 * image, a message that keeps its links from a styled string resource, and the acknowledge button.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.TextWithLinks

/**
 * The opt-in covers the Material3 AlertDialog overload that takes a free-form content slot in
 * place of title, text and button parameters.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountPrivacyPolicyUpdateDialog(
    onAcknowledgeUpdate: () -> Unit,
) {
    // onDismissRequest is empty and both dismiss properties are false, so neither the back gesture
    // nor a tap outside closes the dialog.
    AlertDialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
        content = {
            Surface(
                shape = AlertDialogDefaults.shape,
            ) {
                Column (
                    modifier = Modifier,
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // A null content description makes the image decorative, so accessibility
                    // services skip it.
                    Image(
                        painter = painterResource(id = DrawableIds.privacyPolicyUpdateImage),
                        contentDescription = null,
                        modifier = Modifier,
                    )
                    // Context.getText keeps the resource's styling spans, which TextWithLinks
                    // needs as spannedText; stringResource would return a plain String and lose
                    // the links.
                    TextWithLinks(
                        spannedText = LocalContext.current.getText(ResourceIds.privacyPolicyUpdateMessage),
                        modifier = Modifier.padding(24.dp),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // The button fills the width with an 8dp inset at the sides and bottom, and
                    // its click is the only way the user can leave the dialog.
                    TextButton(
                        onClick = onAcknowledgeUpdate,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 8.dp,
                                end = 8.dp,
                                bottom = 8.dp,
                            ),
                    ) {
                        Text(stringResource(id = ResourceIds.privacyPolicyUpdateButton))
                    }
                }
            }
        },
    )
}
