package com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The title row of the swipe-to-buy sheet: the title centred, with a close button at the start
 * when the screen can be left.
 */
@Composable
fun SwipeToBuyTitle(
    title: String,
    modifier: Modifier = Modifier,
    onClose: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (onClose != null) {
            IconButton(onClick = onClose) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 12.dp),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            fontSize = 17.sp,
        )
    }
}

/**
 * A summary row: a title over a value on the left and the value (the total) on the right, with
 * room below for content that only fits when expanded.
 */
@Composable
fun SwipeToBuyFieldBase(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    valueFontSize: TextUnit = 15.sp,
    expandedContent: (@Composable (String) -> Unit)? = null,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, fontWeight = FontWeight.Bold, fontSize = 15.sp)
            if (subtitle != null) {
                expandedContent?.invoke(subtitle) ?: Text(text = subtitle, fontSize = 13.sp)
            }
        }
        Text(text = value, fontSize = valueFontSize, fontWeight = FontWeight.Bold)
    }
}

/**
 * A row of the order summary that opens its choice: the title, the chosen value and its cost, and
 * a chevron.
 */
@Composable
fun SwipeToBuyField(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    cost: String = "",
    actionIconTint: Color = LocalContentColor.current,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, fontSize = 13.sp)
            Text(text = value, fontWeight = FontWeight.Bold, fontSize = 15.sp)
        }
        if (cost.isNotEmpty()) {
            Text(text = cost, fontSize = 15.sp)
        }
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = actionIconTint,
        )
    }
}

/**
 * A row of a choice list (address, delivery method, card): the title and description, an optional
 * price and icon, and a radio button showing whether it is the chosen one.
 */
@Composable
fun SwipeToBuyField(
    title: String,
    description: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    price: String? = null,
    tintColor: Color = Color.Unspecified,
    selectionColor: Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit,
    icon: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        icon?.invoke()
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, fontWeight = FontWeight.Bold, fontSize = 15.sp, color = tintColor)
            if (description.isNotEmpty()) {
                Text(text = description, fontSize = 13.sp)
            }
        }
        if (!price.isNullOrEmpty()) {
            Text(text = price, fontSize = 15.sp, color = tintColor)
        }
        RadioButton(
            selected = isSelected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(selectedColor = selectionColor),
        )
    }
}
