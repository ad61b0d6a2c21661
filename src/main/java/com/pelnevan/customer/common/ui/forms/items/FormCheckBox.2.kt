package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.forms.models.Field
import com.gartetra.widget.formClickableText
import com.pelnevan.customer.common.theme.getCheckboxDefaultColors
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.model.FormUIState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FormCheckBox(
    field: Field,
    modifier: Modifier = Modifier,
    uiState: FormUIState,
    doFormAction: (FormAction) -> Unit,
    onTextClick: (String) -> Unit = {}
) {
    // A missing or non-Boolean parameter shows as unchecked, so a fresh form starts with every box
    // cleared.
    val value = (uiState.parameters[field.name] as? Boolean) ?: false


    Column(modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f lets the label take the leftover width and wrap, so the checkbox keeps its
            // full size at the row's end. A null label becomes empty text.
            formClickableText(
                htmlText = field.label ?: "",
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 12.dp),
                onUrlClick = onTextClick
            )

            // The box holds no state of its own. It shows uiState, so a tap appears only after the
            // ValueChanged action updates the parameters.
            Checkbox(
                checked = value,
                onCheckedChange = { isChecked ->
                    doFormAction(
                        FormAction.ValueChanged(
                            field = field,
                            value = isChecked
                        )
                    )
                },
                colors = getCheckboxDefaultColors()
            )

        }

        HorizontalDivider(
            modifier = Modifier.padding(
                horizontal = 8.dp
            )
        )
        // The description block and its second divider are drawn only for a non-empty description.
        if (!field.description.isNullOrEmpty()){
            formClickableText(
                htmlText = field.description ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 12.dp),
                onUrlClick = onTextClick
            )
            HorizontalDivider()
        }

    }

}
