/*
 * Renders the email-change tab as a full-screen scrolling column with three parts in order: an
 * explanation sentence ending in the user's current email, the form fields produced by
 * fillFieldsList, and a save button. Field edits go out through doFormAction, and the button press
 * goes out through onSaveChanges. The only thing this composable keeps across recompositions is
 * the remembered annotated text. The save button follows formUIState.isAllowedToContinue, so the
 * caller's form state decides when saving is possible.
 */
package com.pelnevan.customer.ui.tab.account.credentials.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import com.pelnevan.customer.common.ui.forms.ui.fillFieldsList

@Composable
fun ChangeCredentialsEmailTab(
    currentEmail: String,
    formUIState: FormUIState,
    doFormAction: (FormAction) -> Unit,
    onSaveChanges: () -> Unit,

    ) {
    // The outer Box fills the screen and paints the theme background behind the list, so the area
    // below the items is not transparent.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // Bottom padding is left at zero, so the gap under the last item comes from the button's
        // own 16dp padding.
        LazyColumn(
            contentPadding = PaddingValues(start = 8.dp, top = 16.dp, end = 8.dp),
        ) {
            item {
                // The colour and string are read here because theme and resource lookups are
                // composable calls, which the remember block cannot make; passing them as keys
                // refreshes the text after a theme or locale change.
                val emailColor = MaterialTheme.colorScheme.onBackground
                val explanation = stringResource(id = R.string.space_explain)
                Text(
                    // Rebuilt only when the email, its colour or the explanation changes
                    text = remember(currentEmail, emailColor, explanation) {
                        buildAnnotatedString {
                            append(explanation)
                            append(" ")
                            withStyle(
                                style = SpanStyle(color = emailColor)
                            ) {
                                append(currentEmail)
                            }
                        }
                    },
                    modifier = Modifier.padding(horizontal = 8.dp),
                )
            }

            // The field items sit between the explanation and the button, and each edit is
            // reported only through doFormAction.
            fillFieldsList(formUIState, doFormAction = doFormAction)

            item {
                // The button recomposes with formUIState, so it turns on and off as
                // isAllowedToContinue changes.
                LargeCtaButton(
                    stringResource(id = R.string.save_changes),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(16.dp),
                    enabled = formUIState.isAllowedToContinue,
                    onClick = onSaveChanges,
                )
            }

        }
    }

}
