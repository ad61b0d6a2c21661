/*
 * Shows a labeled checkbox row with an optional divider below it. The checked state is not held
 * here: value comes from the caller, and each toggle is only reported through onCheckedChange. The
 * caller must pass the new value back before the box shows a change.
 */
package com.pelnevan.customer.ui.tab.cart.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ripple
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CartCharity(
    text: String,
    value: Boolean = false,
    divider: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    // Rebuilt when value or the callback changes; both the row tap and the checkbox route through it.
    val checkChange = remember(value, onCheckedChange) { { checked: Boolean -> onCheckedChange(checked) } }
    // The tap area spans the row and the divider. A tap sends the opposite of value, so false
    // reports true.
    Column(
        modifier = Modifier
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = ripple(bounded = true),
                onClick = { checkChange(!value) }
            )
    ) {
        Row(
            modifier = Modifier
                .padding(4.dp)
                .padding(start = 12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label all the width the checkbox leaves, which keeps the box at
            // the right end.
            Text(text, modifier = Modifier.weight(1f), fontSize = 17.sp)
            // The box reports its new state straight through the same callback, separately from
            // the column's click.
            Checkbox(
                value,
                checkChange,
            )
        }
        // When divider is false, nothing is drawn below the row.
        if(divider)
            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
    }
}
