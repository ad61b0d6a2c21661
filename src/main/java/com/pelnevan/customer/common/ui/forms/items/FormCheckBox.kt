package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenChromeTab
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormUIState

class FormCheckBox(rawField: Field, children: List<FormItem>) :
    FormItem(rawField, children) {
    @Composable
    override fun Composable(
        uiState: FormUIState,
        enabled: Boolean,
        doFormAction: (FormAction) -> Unit
    ) {
        // The receiver is read during composition. When a link is tapped, an OpenChromeTab command
        // is registered with it.
        val receiver = LocalActivityCommandReceiver.current
        FormCheckBox(
            field = rawField,
            Modifier.fillMaxWidth(),
            uiState = uiState,
            doFormAction = doFormAction,
            { link ->
                receiver.register(OpenChromeTab(link))
            }
        )
    }
}
