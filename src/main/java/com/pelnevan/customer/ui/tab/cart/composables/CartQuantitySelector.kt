/*
 * Draws a horizontal quantity stepper: a minus icon, the current number and a plus icon. It holds
 * no state of its own. Each tap only reports quantity minus one or plus one through
 * onQuantitySelected, so the caller must store the new value and pass it back before the number
 * changes. A button is disabled and drawn at half opacity once quantity reaches its bound, so taps
 * can't report a value below min or above max.
 */
package com.pelnevan.customer.ui.tab.cart.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.R

@Composable
fun CartQuantitySelector(
    quantity: Int = 1,
    max: Int = 10,
    min: Int = 1,
    onQuantitySelected: (Int) -> Unit
) {
    // With the defaults, quantity 1 disables minus and quantity 10 disables plus. A quantity
    // already outside the range still enables the button that moves it back toward the range.
    val isMinusEnabled = quantity > min
    val isPlusEnabled = quantity < max

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Keyed on quantity as well as the callback, so the lambda never reports a stale count. At
        // quantity 3, minus sends 2 and plus sends 4.
        val onMinusPressed = remember(onQuantitySelected, quantity) { { onQuantitySelected(quantity - 1) } }
        val onPlusPressed = remember(onQuantitySelected, quantity) { { onQuantitySelected(quantity + 1) } }

        // Clip comes before clickable, so the tappable area is the 28 dp circle. The 4 dp padding
        // lies outside it.
        Icon(
            painter = painterResource(id = R.drawable.ic_quantity_minus),
            contentDescription = "",
            modifier = Modifier
                .padding(4.dp)
                .size(28.dp)
                .clip(CircleShape)
                .clickable(
                    enabled = isMinusEnabled,
                    onClick = onMinusPressed
                )
                .alpha(if (isMinusEnabled) 1f else 0.5f)
                .indication(
                    interactionSource = MutableInteractionSource(),
                    indication = ripple()
                )
        )

        Text(text = quantity.toString(), fontSize = 17.sp, fontWeight = FontWeight.SemiBold)

        Icon(
            painter = painterResource(id = R.drawable.ic_quantity_plus),
            contentDescription = "",
            modifier = Modifier
                .padding(4.dp)
                .size(28.dp)
                .clip(CircleShape)
                .clickable(
                    enabled = isPlusEnabled,
                    onClick = onPlusPressed
                )
                .alpha(if (isPlusEnabled) 1f else 0.5f)
                .indication(
                    interactionSource = MutableInteractionSource(),
                    indication = ripple()
                )
        )
    }
}
