/*
 * Shows a stock status label followed by a status icon. One Boolean picks the string resource, the
 * icon and the icon tint together. The text and icon are vertically centred with 4dp between them.
 */
package com.pelnevan.customer.common.ui.composables.product.delivery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.ResourceIds

@Composable
internal fun ProductStockText(inStock: Boolean, modifier: Modifier = Modifier) {
    // These vals are declared without values and assigned exactly once in each branch. Any new
    // branch must assign all three, or the code will not compile.
    val text: String
    val icon: ImageVector
    val color: Color
    // In stock pairs the primary colour with an outlined check. Out of stock pairs the error
    // colour with a rounded cancel icon.
    if (inStock) {
        text = stringResource(ResourceIds.inStockText)
        icon = Icons.Outlined.CheckCircle
        color = MaterialTheme.colorScheme.primary
    } else {
        text = stringResource(ResourceIds.outOfStockText)
        icon = Icons.Rounded.Cancel
        color = MaterialTheme.colorScheme.error
    }
    Row(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text keeps its default colour; only the icon takes the status colour.
        Text(text = text, fontSize = 15.sp)
        Icon(imageVector = icon, contentDescription = "", tint = color)
    }
}
