/*
 * Base type for every rendered form element, pairing the source Field with its converted children.
 */
package com.pelnevan.customer.common.ui.forms.model

import androidx.compose.runtime.Composable
import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.ui.forms.action.FormAction

abstract class FormItem(
    val rawField: Field,
    val children: List<FormItem>?,
) {
    /**
     * Called inside a lazy list item by fillFieldsList.
     */
    @Composable
    abstract fun render(
        uiState: FormUIState,
        enabled: Boolean,
        doFormAction: (FormAction) -> Unit,
    )
}
