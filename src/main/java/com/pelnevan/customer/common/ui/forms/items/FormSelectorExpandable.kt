package com.pelnevan.customer.common.ui.forms.items

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormUIState

/**
 * A form item whose drawing is handed entirely to FormSelectorExpandableContent.
 */
class FormSelectorExpandable(
    rawField: Field,
    children: List<FormItem>?
) : FormItem(rawField, children){

    @SuppressLint("UnrememberedMutableState", "MutableCollectionMutableState")
    @Composable
    override fun Composable(
        uiState: FormUIState,
        enabled: Boolean,
        doFormAction: (FormAction) -> Unit
    ) {

        // The field is drawn with 8dp horizontal and 4dp vertical padding, using the shared state
        // and action callback.
        FormSelectorExpandableContent(
            rawField,
            Modifier
                .padding(horizontal = 8.dp,vertical = 4.dp),
            uiState,
            doFormAction
        )

    }
}
