/*
 * Renders the password-change tab as a full-screen scrolling column with three parts in order: the
 * form fields from fillFieldsList, a forgotten-password link, and a save button. It takes the same
 * form state and callbacks as the email tab but has no explanation header. It adds one extra
 * callback, for the link.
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.forms.items.FormLink
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import com.pelnevan.customer.common.ui.forms.ui.fillFieldsList

@Composable
fun ChangeCredentialsPasswordTab(
    formUIState: FormUIState,
    doFormAction: (FormAction) -> Unit,
    onSaveChanges: () -> Unit,
    onPasswordForgotten: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // Unlike the email tab, this list pads all four sides by 8dp.
        LazyColumn(
            contentPadding = PaddingValues(8.dp),
        ) {
            fillFieldsList(formUIState, doFormAction = doFormAction)
            // The link calls onPasswordForgotten directly and does not go through doFormAction, so
            // it leaves the form state alone.
            item {
                FormLink(
                    text = stringResource(id = R.string.forgot_password),
                    onClick = onPasswordForgotten,
                )
            }

            item {
                // Saving is possible only while formUIState.isAllowedToContinue is true; the click
                // is passed to onSaveChanges without any checks here.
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
