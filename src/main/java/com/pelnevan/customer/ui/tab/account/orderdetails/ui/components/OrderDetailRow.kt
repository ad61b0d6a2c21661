package com.pelnevan.customer.ui.tab.account.orderdetails.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.theme.withHalfAlpha

/**
 * A single label/value row in the Order Details screen.
 *
 * The [label] sits to the left (dimmed to half alpha) and the [value] slot to the right,
 * after a flexible spacer.
 *
 * @param label The label text shown on the left.
 * @param modifier Modifier applied to the row container.
 * @param value Composable slot for the right-hand value content.
 */
@Composable
fun OrderDetailRow(
    label: String,
    modifier: Modifier = Modifier,
    value: @Composable RowScope.() -> Unit
) {
    // The 44dp minimum keeps short rows at the same height. Taller content can still make the row
    // grow.
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = 44.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.withHalfAlpha()
        )
        // The weighted spacer takes all leftover width and pushes the value to the row's end.
        // Because of spacedBy(8dp) it also adds a gap on each side, so the label and the first
        // value child are at least 16dp apart.
        Spacer(modifier = Modifier.weight(1f))
        value()
    }
}

/**
 * Overload of [OrderDetailRow] whose value is a semi-bold, end-aligned [Text].
 */
@Composable
fun OrderDetailRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    OrderDetailRow(label = label, modifier = modifier) {
        // End alignment only shows when the value wraps onto several lines. A single line is
        // already pushed right by the spacer.
        Text(
            text = value,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.End
        )
    }
}
