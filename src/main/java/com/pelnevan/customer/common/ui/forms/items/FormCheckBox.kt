/*
 * Shows a boolean form field as a label with a checkbox, a divider and optional description text.
 * The FormItem subclass hands its raw Field to the standalone composable and adds a link handler
 * that registers an OpenChromeTab command with the activity's command receiver. The composable
 * reads the checked state from the form's parameter map. Each toggle goes back out as
 * FormAction.OnValueChanged, so the box changes only when the handler of that action updates the
 * parameters.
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.gartetra.widget.FormClickableText
import com.pelnevan.customer.common.theme.CheckboxDefaultColors

class FormCheckBox(rawField: Field, children: List<FormItem>?) :
    FormItem(rawField, children) {
    @Composable
    override fun render(
        uiState: FormUIState,
        enabled: Boolean,
        doFormAction: (FormAction) -> Unit
    ) {
        // The composition local has to be read here in composable scope, because the link lambda
        // below runs outside composition and can only use the captured receiver.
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FormCheckBox(
    field: Field,
    modifier: Modifier = Modifier,
    uiState: FormUIState,
    doFormAction: (FormAction) -> Unit,
    onTextClick: (String) -> Unit = {}
) {
    // A missing key or a value that isn't a Boolean, such as the string "true", shows as
    // unchecked.
    val value = (uiState.parameters[field.name] as? Boolean) ?: false


    Column(modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label all width left over after the checkbox, so a long label
            // wraps instead of pushing the box off the row.
            FormClickableText(
                text = field.label ?: "",
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 12.dp),
                onLinkClick = onTextClick
            )

            // The box holds no state of its own. It shows uiState, so a tap appears only after the
            // OnValueChanged action updates the parameters.
            Checkbox(
                checked = value,
                onCheckedChange = { isChecked ->
                    doFormAction(
                        FormAction.OnValueChanged(
                            field = field,
                            value = isChecked
                        )
                    )
                },
                colors = CheckboxDefaultColors
            )

        }

        HorizontalDivider(
            modifier = Modifier.padding(
                horizontal = 8.dp
            )
        )
        // The description and its full-width divider appear only for a non-null, non-empty
        // description, so the fallback to an empty string below never applies.
        if (!field.description.isNullOrEmpty()){
            FormClickableText(
                text = field.description ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 12.dp),
                onLinkClick = onTextClick
            )
            HorizontalDivider()
        }

    }

}
