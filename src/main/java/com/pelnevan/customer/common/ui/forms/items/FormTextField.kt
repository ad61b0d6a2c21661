package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormUIState

/**
 * The field gets the same 8dp horizontal inset as FormSubTitle, so fields and subtitles line up.
 */
class FormTextField(rawField: Field, children: List<FormItem>?) : FormItem(rawField, children) {
    @Composable
    override fun Composable(uiState: FormUIState, enabled: Boolean, doFormAction: (FormAction) -> Unit) {
        // Fully qualified so the call resolves to the package-level composable named
        // FormTextField, not this class's constructor.
        com.pelnevan.customer.common.ui.forms.items.FormTextField(
            uiState,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            enabled,
            doFormAction
        )
    }
}
