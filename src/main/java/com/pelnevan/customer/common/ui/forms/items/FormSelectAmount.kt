/*
 * Renders a horizontal row of selectable amount tiles for a form field. The FormSelectAmount item
 * renders the composable of the same name at full width. That composable picks a currency symbol
 * from the locale's country and lays out one RadioButton per field value. A tile is selected when
 * the form parameters hold its label name under the field's name. A tap sends that name through
 * doFormAction for this field and for the current step's field named amount.
 */
package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.forms.models.Label
import com.pelnevan.customer.common.Environments
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.LocalConfigRepository
import com.pelnevan.customer.common.ui.forms.action.FormAction

class FormSelectAmount(rawField: Field, children: List<FormItem>?) : FormItem(rawField, children) {

    @Composable
    override fun render(uiState: FormUIState, enabled: Boolean, doFormAction: (FormAction) -> Unit) {
        FormSelectAmount(
            rawField,
            uiState,
            Modifier.fillMaxWidth(),
            doFormAction,
        )
    }

}

@Composable
fun FormSelectAmount(
    field: Field,
    uiState: FormUIState,
    modifier: Modifier = Modifier,
    doFormAction: (FormAction) -> Unit
) {

    val configRepository = LocalConfigRepository.current

    // Currency symbol shown before each amount, picked by the locale's country
    val currency : String = when (configRepository?.localeFlow?.value?.country) {
        Environments.EnglishUk.config.country -> stringResource(R.string.currency_symbol_uk)
        // Any country other than the Ireland one ends up with the UK symbol, through either the
        // first branch or else.
        Environments.IrelandUk.config.country -> stringResource(R.string.currency_symbol_ireland)
        else -> stringResource(R.string.currency_symbol_uk)
    }

    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp) // ⬅️ adds 8dp space
    ) {
        // A null values list gives an empty row instead of failing.
        items(field.values.orEmpty()) { item ->
            RadioButton(item, field,uiState, doFormAction, currency)
        }
    }
}

@Composable
fun RadioButton(label: Label, field: Field,uiState: FormUIState,
                doFormAction: (FormAction) -> Unit,currency:String) {

    val cornerRadius = 8f
    val shape = RoundedCornerShape(cornerRadius.dp)
    // Selection is read from uiState on each recomposition, so the tile keeps no state and its
    // highlight follows whatever value the form stores.
    val isSelected = uiState.parameters[field.name] == (label.name)

    val border = if (isSelected) {
        BorderStroke(
            2.dp,
            Color.Black
        )
    } else {
        BorderStroke(
            0.5.dp,
            Color.Black.copy(alpha = 0.2f) // 20% black
        )
    }

    // The current step's "amount" field, which also receives the chosen value
    var amountField = uiState.steps.getOrNull(uiState.currentStepIndex)
        ?.fields
        ?.find {
            // Matching is by exact raw field name. If the step index is out of range or no field
            // matches, amountField is null and a tap sends only the first action.
            it.rawField.name == "amount"
        }

    // Clip comes before clickable, so the press ripple stays inside the rounded corners, and the
    // border is drawn along the same shape.
    Box(
        modifier = Modifier
            .width(144.dp)
            .height(50.dp)
            .clip(shape)
            .border(border, shape)
            .clickable(
                onClick = {
                    doFormAction.invoke(
                        FormAction.OnValueChanged(
                            field,
                            value = label.name
                        )
                    )
                    amountField?.let {
                        // The second action copies the same label name into the amount field. For
                        // example, tapping a tile named 20 sets this field to 20 and then amount
                        // to 20.
                        doFormAction.invoke(
                            FormAction.OnValueChanged(
                                field=it.rawField,value = label.name)
                        )
                    }
                }
            )
    ) {
        // The symbol is prepended with no space, so a label of 10 shows the symbol directly
        // followed by 10.
        Text(
            text = currency + label.label,
            modifier = Modifier
                .align(Alignment.Center)
        ,
            fontSize = 17.sp
        )
    }
}
