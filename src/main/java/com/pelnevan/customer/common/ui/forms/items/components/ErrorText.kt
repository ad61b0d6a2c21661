/*
 * Shows a small error-coloured message under a form field, animating it in and out. By default it
 * is visible only when the form state reports an error for the field. The text is the field's
 * first error message, or a generic string resource when no message is found. Both lookups are
 * remembered and keyed on uiState and field, so they rerun only when either of these changes.
 */
package com.pelnevan.customer.common.ui.forms.items.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import com.pelnevan.customer.common.ui.forms.model.getFirstErrorMessage
import com.pelnevan.customer.common.ui.forms.model.hasFieldError

@Composable
fun ErrorText(
    uiState: FormUIState,
    field: Field,
    modifier: Modifier = Modifier,
    visible: Boolean = remember(uiState, field) { uiState.hasFieldError(field) }
) {
    AnimatedVisibility(
        visible = visible,
        content = {
            val error = remember(uiState, field) { uiState.getFirstErrorMessage(field) }
            Text(
                modifier = modifier.padding(start = 2.dp),
                text = error
                    ?: stringResource(id = R.string.form_an_error_occured),
                color = MaterialTheme.colorScheme.error,
                fontSize = 12.sp
            )
        }
    )
}
