/*
 * Renders a form field as a read-only dropdown selector. The FormItem subclass hands rendering to
 * a composable that holds whether the menu is open, places the dropdown beside a tooltip and puts
 * an error line below them. The menu body is built in a private scope extension. The shown text
 * comes from matching the stored parameter against each value's name. Picking an option maps its
 * label back to a name and sends it through doFormAction as an OnValueChanged action, then closes
 * the menu.
 */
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
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import com.gartetra.widget.CustomTextField
import com.pelnevan.customer.common.ui.forms.items.components.ErrorText
import com.pelnevan.customer.common.ui.forms.items.components.ToolTipComponent

/**
 * Form item that draws its field as a dropdown selector with fixed padding of 8dp horizontally and
 * 4dp vertically.
 */
class FormSelectorExpandable(
    rawField: Field,
    children: List<FormItem>?
) : FormItem(rawField, children){

    @SuppressLint("UnrememberedMutableState", "MutableCollectionMutableState")
    @Composable
    override fun render(
        uiState: FormUIState,
        enabled: Boolean,
        doFormAction: (FormAction) -> Unit
    ) {

        FormSelectorExpandable(
            rawField,
            Modifier
                .padding(horizontal = 8.dp,vertical = 4.dp),
            uiState,
            doFormAction
        )

    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FormSelectorExpandable(
    field: Field,
    modifier: Modifier = Modifier,
    uiState: FormUIState,
    doFormAction: (FormAction) -> Unit
) {
    // Options are the value labels in field.values order. Null values give an empty menu. With
    // duplicate labels, each entry appears, but choosing any of them resolves to the first value
    // with that label.
    val options = field.values?.map { it.label }?.toMutableList() ?: arrayListOf()
    // The open state lives only in this composition through remember, not in uiState.
    var expanded by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            ExposedDropdownMenuBox(
                expanded = expanded,
                onExpandedChange = {
                    expanded = !expanded
                },
                modifier = modifier.weight(1f)
            ) {
                Content(
                    field = field,
                    uiState = uiState,
                    expanded = expanded,
                    options = options,
                    doFormAction = doFormAction,
                    onDismiss = { expanded = false }
                )
            }
            ToolTipComponent(field = field, doFormAction = doFormAction)
        }
        ErrorText(
            uiState,
            field,
            Modifier.padding(start = 8.dp)
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExposedDropdownMenuBoxScope.Content(
    field: Field,
    uiState: FormUIState,
    expanded: Boolean,
    options: List<String>,
    doFormAction: (FormAction) -> Unit,
    onDismiss: () -> Unit
) {
    // Finds the selected value by comparing the stored parameter with each value's name, ignoring
    // case, so a stored "yes" matches the name "YES". A missing or non-String parameter finds
    // nothing.
    val item = field.values?.find { label ->
        (uiState.parameters[field.name] as? String)?.equals(label.name, true) == true
    }
    // With no match the field shows empty text.
    val text = item?.let { it.label } ?: ""
    // The empty onValueChange and readOnly mean only a menu pick can change the value. menuAnchor
    // ties the menu's position and its toggle to this field.
    CustomTextField(
        value = text,
        onValueChange = {},
        modifier = Modifier
            .fillMaxWidth()
            .menuAnchor(),
        readOnly = true,
        label = {
            Text(text = field.label ?: "")
        },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
    )
    ExposedDropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = Modifier.fillMaxWidth()
    ) {
        options.forEach { selectionOption ->
            DropdownMenuItem(
                onClick = {
                    val item = field.values?.find { field ->
                        field.label == selectionOption
                    }?.name
                    doFormAction(
                        FormAction.OnValueChanged(
                            field, item, true
                        )
                    )
                    onDismiss()
                },
                text = { Text(selectionOption) }
            )
        }
    }
}
