/*
 * Shows an information icon button for a field only when its tooltip is non-null and non-empty.
 * Tapping the button dispatches FormAction.ShowError carrying the tooltip text, so the tooltip is
 * presented through the same action the form uses for errors.
 */
package com.pelnevan.customer.common.ui.forms.items.components

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.forms.action.FormAction

@Composable
fun ToolTipComponent(
    field: Field,
    doFormAction: (FormAction) -> Unit
) {
    // The comparison with true treats a null tooltip the same as an empty one, so in both cases
    // nothing is drawn.
    if(field.tooltip?.isNotEmpty() == true) {
        IconButton(
            onClick = {
                doFormAction(
                    FormAction.ShowError(field.tooltip.orEmpty())
                )
            },
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.information_circle),
                    contentDescription = ""
                )
            }
        )
    }
}
