package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormUIState

/**
 * Form item that draws its field as a calendar picker built from the raw field it was created
 * with.
 */
class FormCalendarPicker(
    rawField: Field,
    rules: List<Rule>?
) : FormItem(rawField, rules) {

    @Composable
    override fun render(
        uiState: FormUIState,
        enabled: Boolean,
        doFormAction: (FormAction) -> Unit
    ) {
        // uiState and doFormAction are passed through unchanged, so picker actions reach the
        // form's own handler.
        formCalendarPicker(
            field = rawField,
            modifier = Modifier.padding(horizontal = 0.dp),
            doFormAction = doFormAction,
            uiState = uiState
        )
    }
}
