/*
 * Renders one delivery option as a row with text on the left and a drawable icon on the right.
 * ProductDeliveryOption lays out the row and picks the text composable, then hands the icon to the
 * private ProductDeliveryOptionIcon.
 */
package com.pelnevan.customer.common.ui.composables.product.delivery

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ProductDeliveryOption(
    modifier: Modifier = Modifier,
    text: CharSequence,
    @DrawableRes iconRes: Int,
) {
    // The row has a surface background and is at least 40dp tall. The text takes weight(1f), so it
    // claims all spare width and the icon sits at the end. Long text wraps to two lines and then
    // ellipsizes instead of pushing the icon off the row.
    Row(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface)
            .defaultMinSize(minHeight = 40.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only AnnotatedString and String are rendered; other CharSequence types show no text
        when (text) {
            is AnnotatedString -> Text(
                text = text,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(fontSize = 13.sp)
            )
            is String -> Text(
                text = text,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(fontSize = 13.sp)
            )
        }
        // The icon is drawn after the when, so it still shows when neither text branch matched.
        ProductDeliveryOptionIcon(iconRes)
    }
}

/**
 * With a null contentDescription, accessibility services treat the icon as decorative. The 16dp
 * start padding keeps it apart from the text.
 */
@Composable
private fun ProductDeliveryOptionIcon(@DrawableRes iconRes: Int) =
    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = Modifier.padding(start = 16.dp)
    )
