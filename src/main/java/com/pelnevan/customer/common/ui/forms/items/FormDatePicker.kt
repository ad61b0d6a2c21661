/*
 * Wraps a form field as a form item that draws a date picker row, handing the current UI state,
 * the action callback and the stored initial time to the FormDatePicker composable.
 */
package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import java.util.Calendar

class FormDatePicker constructor(
    rawField: Field,
    itemIds: List<FormItem>?,
    @Suppress("MemberVisibilityCanBePrivate") val initialTimeMillis: Long = Calendar.getInstance().timeInMillis
) : FormItem(rawField, itemIds) {

    @Composable
    override fun render(
        uiState: FormUIState,
        enabled: Boolean,
        doFormAction: (FormAction) -> Unit
    ) {
        // This calls the top-level composable of the same name, because the named arguments match
        // its parameters rather than this class's constructor.
        FormDatePicker(
            field = rawField,
            initialTimeMillis = initialTimeMillis,
            modifier = Modifier.padding(horizontal = 0.dp),
            doFormAction = doFormAction,
            uiState = uiState
        )
    }
}
