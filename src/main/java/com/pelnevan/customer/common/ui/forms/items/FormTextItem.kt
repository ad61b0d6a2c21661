/*
 * Shows a form field as full-width clickable text whose tapped links are opened through the
 * activity command receiver. The form item passes the field's name to the composable function,
 * which forwards each clicked link URL to its callback.
 */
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
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import com.gartetra.widget.FormClickableText

class FormTextItem(
    rawField: Field,
    children: List<FormItem>?
) : FormItem(rawField, children) {
    @Composable
    override fun render(
        uiState: FormUIState,
        enabled: Boolean,
        doFormAction: (FormAction) -> Unit
    ) {
        val commandReceiver = LocalActivityCommandReceiver.current
        // The field's name is shown as the text; uiState, enabled and doFormAction go unused, so a
        // click never changes form state.
        FormTextItem(
            text = rawField.name,
            Modifier.fillMaxWidth()
        ) { url -> commandReceiver.register(OpenChromeTab(url)) }
    }
}

@Composable
fun FormTextItem(
    text: String?,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
) {
    // Null text renders as an empty string, and 8 dp of padding is added after the caller's
    // modifier.
    FormClickableText(text = text ?: "", modifier = modifier.padding(8.dp), onLinkClick = {
        onValueChange.invoke(it)
    })
}
