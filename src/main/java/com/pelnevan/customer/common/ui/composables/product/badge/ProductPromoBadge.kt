/*
 * Shows a product's highest-ranked roundel category badge as a small bordered label, or draws the
 * caller's fallback content when there is no usable badge. The badge is chosen once per product
 * and then laid out in a Row. Its text starts at 11sp and loses 1sp on each layout pass that
 * ellipsizes the line, until the label fits.
 */
package com.pelnevan.customer.common.ui.composables.product.badge

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.product.mock.createProduct

@Composable
fun ProductPromoBadge(
    product: Product,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = { /* Do nothing */ }
) {
    // Keyed on product, so the badge search runs again only when a different product is passed in.
    val badge = remember(product) {
        // The lowest priority wins, and a null priority counts as 0. For priorities [3, null, 1],
        // the null one is picked. The label check applies only to that chosen badge, so if its
        // label is null or empty the fallback is shown even when other badges have labels.
        product.roundelCategoryBadges?.minByOrNull { it.priority ?: 0 }
            ?.takeIf { !it.label.isNullOrEmpty() }
    }
    if (badge != null) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shrinks whenever the label does not fit on one line
            var fontSize by remember { mutableIntStateOf(11) }
            // weight(fill = false) lets the Row give the box at most its share of the width
            // without stretching it.
            Box(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.outline,
                        shape = RoundedCornerShape(2.dp)
                    )
                    .size(24.dp)
                    .weight(1f, fill = false),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = badge.label.orEmpty().uppercase(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    onTextLayout = { result ->
                        if (result.isLineEllipsized(result.lineCount - 1)) {
                            // Changing this state recomposes the Text at 1sp smaller, and the new
                            // layout calls back here again. For example 11 → 10 → 9 stops at the
                            // first layout whose last line is not ellipsized. The value is
                            // remembered without a key, so it carries over when product changes.
                            fontSize--
                        }
                    },
                    modifier = Modifier.padding(4.dp),
                    style = TextStyle(
                        fontSize = fontSize.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    textAlign = TextAlign.Center,
                )
            }
        }
    } else {
        // Only reached when no labelled badge was found. The default lambda draws nothing.
        content()
    }
}

@Preview
@Composable
private fun PreviewProductPromoBadge() {
    // Uses the default empty fallback, so the preview is blank unless the mock product has a
    // labelled badge.
    ProductPromoBadge(
        product = MockData.createProduct()
    )
}
