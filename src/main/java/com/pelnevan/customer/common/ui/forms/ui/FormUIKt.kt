/*
 * Adds a form's visible fields to a lazy list. It takes the given fields or the current step's
 * fields and drops hidden and conditionally suppressed ones. For each remaining field it emits an
 * optional title item and then either a rendered field item or, for FORM-type fields, the
 * recursively expanded children. Manual-address forms show an address chooser and expand their
 * children only while manualAddress is set.
 */
package com.pelnevan.customer.common.ui.forms.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.forms.models.constraint.FieldType
import com.pelnevan.customer.common.ui.forms.ManualAddressForms
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.items.FormManualAddress
import com.pelnevan.customer.common.ui.forms.items.FormStepTitle
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import com.pelnevan.customer.common.ui.forms.shouldShowField

fun LazyListScope.fillFieldsList(
    uiState: FormUIState,
    fields: List<FormItem>? = null,
    enabled: Boolean = false,
    doFormAction: (FormAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val currentIndex = uiState.currentStepIndex

    // Explicitly passed fields win. Otherwise an out-of-range currentStepIndex, such as 3 with two
    // steps, yields no items instead of throwing.
    val step =
        fields ?: if (currentIndex in 0..<uiState.steps.size) uiState.steps[currentIndex].fields else emptyList()


    // Visibility is re-evaluated against the current parameters each time this builder runs.
    val currentFields = step
        .filter { formItem ->
            formItem.rawField.type != FieldType.HIDDEN
                    && formItem.rawField.shouldShowField(uiState.parameters)
        }

    currentFields.forEach { field ->
        // Field title
        if (!field.rawField.title.isNullOrEmpty()) {
            item {
                FormStepTitle(
                    title = field.rawField.title,
                    modifier = modifier.padding(vertical = 8.dp)
                )
            }
        }
        // FORM fields act as containers: their children are inlined into the same list, and the
        // container itself contributes only its title.
        if (field.rawField.type == FieldType.FORM) {
            if (ManualAddressForms.formNames.contains(field.rawField.name)) {
                item {
                    FormManualAddress(
                        manualAddress = uiState.manualAddress,
                        onAddressClicked = { doFormAction(FormAction.Submit) },
                        onManualInputClicked = { doFormAction(FormAction.Confirm) }
                    )
                }
                if (uiState.manualAddress) {
                    field.children?.let { fillFieldsList(uiState, it, enabled, doFormAction) }
                }
            } else {
                field.children?.let { fillFieldsList(uiState, it, enabled, doFormAction) }
            }
        } else {
            item {
                field.render(
                    uiState = uiState,
                    enabled = enabled,
                    doFormAction = doFormAction,
                )
            }
        }
    }
}
