/*
 * Renders a stateless quantity stepper: a tappable icon on each side of the bold current quantity.
 * A tap never changes anything locally. It only reports quantity minus or plus one through
 * onQuantitySelected, so the caller must hold the value and pass the new one back for the number
 * to change.
 */
package com.gartetra.swogo.ui.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.swogo.DrawableIds

@Composable
fun SwogoQuantitySelector(
    quantity: Int = 1,
    max: Int = 10,
    min: Int = 1,
    onQuantitySelected: (Int) -> Unit,
) {
    // Each step checks the current value against a bound. With quantity 1 and min 1, decrement is
    // disabled. With quantity 9 and max 10, increment is still allowed and yields 10, which then
    // disables it.
    val canDecrement: Boolean = quantity > min
    val canIncrement: Boolean = quantity < max
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Left icon steps down. When the step is disabled, clicks are ignored and it is drawn at
        // half opacity.
        Icon(
            painter = painterResource(DrawableIds.drawableLogo),
            contentDescription = "",
            modifier = Modifier
                .padding(4.dp)
                .size(28.dp)
                .clip(CircleShape)
                .clickable(enabled = canDecrement) { onQuantitySelected(quantity - 1) }
                .alpha(if (canDecrement) 1f else 0.5f)
                .indication(
                    interactionSource = MutableInteractionSource(),
                    indication = ripple()
                ),
        )
        // Shows the value as passed in, so a quantity outside min..max is displayed unchanged.
        Text(
            text = "$quantity",
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
        )
        // Right icon works like the left one but adds one, gated by canIncrement.
        Icon(
            painter = painterResource(DrawableIds.drawableBanner),
            contentDescription = "",
            modifier = Modifier
                .padding(4.dp)
                .size(28.dp)
                .clip(CircleShape)
                .clickable(enabled = canIncrement) { onQuantitySelected(quantity + 1) }
                .alpha(if (canIncrement) 1f else 0.5f)
                .indication(
                    interactionSource = MutableInteractionSource(),
                    indication = ripple()
                ),
        )
    }
}
