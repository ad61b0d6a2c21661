/*
 * Draws a form field as a row of side-by-side clickable tiles, one per entry in the field's
 * values, each with a radio icon and an upper-cased label. The FormItem subclass hands its raw
 * field, the form state and the action callback to the composable function of the same name. The
 * selection is read from the state rather than held here: a tile counts as selected when the
 * parameters map stores that value's name under the field's name. A click reports the new value
 * through doFormAction, so the highlight moves only once the updated state is passed back in.
 */
package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormUIState

class FormYesNoSelector(
    rawField: Field,
    children: List<FormItem>?
) : FormItem(rawField, children) {

    @Composable
    override fun render(
        uiState: FormUIState,
        enabled: Boolean,
        doFormAction: (FormAction) -> Unit
    ) {
        // This call resolves to the top-level composable below, because the named arguments field,
        // uiState and doFormAction match that function and not this class's constructor.
        FormYesNoSelector(
            field = rawField,
            uiState = uiState,
            doFormAction = doFormAction
        )
    }
}

@Composable
fun FormYesNoSelector(
    field: Field,
    uiState: FormUIState,
    doFormAction: (FormAction) -> Unit
) {
    // When field.values is null, the forEach is skipped and this row is drawn with no tiles.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 8.dp,
                vertical = 4.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // One selectable tile per option; the selected option gets a thicker, opaque border
        field.values?.forEach { value ->
            val shape = RoundedCornerShape(8.dp)
            // For example, if parameters holds "yes" under the field's name, the "yes" tile gets a
            // 2dp opaque black border and every other tile gets a 0.5dp border at 20% alpha.
            val stroke = if (uiState.parameters[field.name] == value.name) {
                BorderStroke(
                    2.dp, Color(Color.Black.red,Color.Black.green, Color.Black.blue, 1.0f)
                )
            } else {
                BorderStroke(
                    .5.dp, Color(Color.Black.red,Color.Black.green, Color.Black.blue, 0.2f)
                )
            }
            // With weight(1f) every tile takes an equal share of the row, so two values each get
            // half the width left after the 8dp gap. The clip comes before clickable so the press
            // indication stays inside the rounded corners.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .border(stroke, shape)
                    .clickable {
                        // Each click sends this tile's own value name, including a click on the
                        // tile that is already selected, so nothing in this code clears the field.
                        doFormAction(
                            FormAction.OnValueChanged(
                                field,
                                value.name
                            )
                        )
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The icon uses the same parameters comparison as the border, so the checked
                    // icon and the thick border always appear on the same tile.
                    Image(
                        painter = painterResource(
                            id = if (uiState.parameters[field.name] == value.name) {
                                R.drawable.radio_button_checked
                            } else {
                                R.drawable.radio_button_default
                            }
                        ),
                        contentDescription = value.label,
                        modifier = Modifier
                    )
                    // weight(1f) lets the label take the width left beside the icon, and the label
                    // is centered within it.
                    Text(
                        modifier = Modifier
                            .padding(14.dp)
                            .weight(1f),
                        text = value.label.uppercase(),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
