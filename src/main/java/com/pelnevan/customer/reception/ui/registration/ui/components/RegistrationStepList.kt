/*
 * Builds the registration form as one lazy vertical list. An optional header comes first. Each
 * step in formUIState.steps then adds a title row, if it has a non-blank title, followed by its
 * fields. fillFieldsList gets the whole state along with that step's fields and sends user actions
 * through doFormAction.
 */
package com.pelnevan.customer.reception.ui.registration.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.items.FormStepTitle
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import com.pelnevan.customer.common.ui.forms.ui.fillFieldsList

@Composable
fun RegistrationStepList(
    formUIState: FormUIState,
    showHeader: Boolean,
    doFormAction: (FormAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 8dp content padding goes around the whole list, on top of each item's own padding.
    LazyColumn(
        contentPadding = PaddingValues(8.dp),
        modifier = modifier.fillMaxWidth()
    ) {
        // When shown, the header is always the first entry, above every step.
        if(showHeader) {
            item {
                FormHeader()
            }
        }

        formUIState.steps.forEach { step ->
            val title = step.rawStep.title
            // Only steps with a non-blank title get a title row
            if (!title.isNullOrBlank()) {
                item {
                    FormStepTitle(step.rawStep.title, Modifier.padding(vertical = 8.dp))
                }
            }
            // Runs in the list builder right after the title item, so the step's fields follow its
            // title in the same column.
            fillFieldsList(uiState = formUIState, fields = step.fields, doFormAction = doFormAction)

        }
    }
}

/**
 * The note above the steps once details from a loyalty card have been filled in, asking the user to
 * check them.
 */
@Composable
fun FormHeader() {
    Text(
        text = stringResource(ResourceIds.registrationStepsHeader),
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier.padding(8.dp),
    )
}
