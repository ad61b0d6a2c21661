package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormUIState

class FormTimeDropdown(
    rawField: Field,
    list: MutableList<FormItem>
) : FormItem(rawField, list) {
    @Composable
    override fun render(uiState: FormUIState, enabled: Boolean, doFormAction: (Any?) -> Unit) {
        // Delegates rendering to TimeDropdown with the raw field and current uiState; doFormAction
        // is passed through unchanged, so selections reach the form directly.
        TimeDropdown(
            rawField,
            Modifier.padding(vertical = 0.dp, horizontal = 0.dp),
            doFormAction,
            uiState
        )
    }
}
