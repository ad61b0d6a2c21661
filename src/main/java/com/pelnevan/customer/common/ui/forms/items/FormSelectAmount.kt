package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormUIState

/**
 * Renders the amount selector at full width from rawField and the shared uiState. User actions go
 * back through doFormAction.
 */
class FormSelectAmount(rawField: Field, children: List<FormItem>) : FormItem(rawField, children) {

    @Composable
    override fun Composable(uiState: FormUIState, enabled: Boolean, doFormAction: (Action) -> Unit) {
        FormSelectAmountContent(
            rawField,
            uiState,
            Modifier.fillMaxWidth(),
            doFormAction,
        )
    }

}
