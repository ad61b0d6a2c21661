/*
 * Draws one selectable delivery choice in the cart: a name and description on the left, and the
 * price and a radio button on the right, with a divider underneath. The description comes from one
 * of two sources: the given label with an underlined action text, or the delivery mode's own
 * description. Both the row tap and the radio button report back through onCheckedChange. Neither
 * ever reports false, so un-choosing an option is left to the caller.
 */
package com.pelnevan.customer.ui.tab.cart.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.utils.getPriceText

/**
 * selected drives only the radio button's look and whether its tap fires. The caller owns the
 * choice and must pass the updated value back in.
 */
@Composable
internal fun CartDeliveryOptions(
    selected: Boolean = false,
    deliveryMode: DeliveryMode,
    label: String? = null,
    onCheckedChange: (DeliveryMode, Boolean) -> Unit
) {
    // With no delivery cost the price slot renders as empty text rather than being removed.
    val priceText = deliveryMode.deliveryCost?.getPriceText() ?: ""

    val description = buildAnnotatedString {
        // A non-null label fully replaces the mode's description. The result is the formatted
        // label string, a space, and the action string.
        if (label != null) {
            append(
                stringResource(
                    ResourceIds.deliveryLabelFormat,
                    label
                )
            )
            append(" ")

            // Only the action text gets normal weight and an underline, so it reads like a link.
            // There is no separate click target for it, so tapping it counts as a row tap.
            withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Normal,
                    textDecoration = TextDecoration.Underline,
                )
            ) {
                append(
                    stringResource(
                        ResourceIds.deliveryLabelAction
                    )
                )
            }
        } else {
            // A null description yields an empty line that still takes up vertical space in the
            // column.
            append(deliveryMode.description ?: "")
        }
    }

    Column {
        // A row tap always reports true, so the callback chooses this option whether or not it is
        // already chosen.
        Row(
            modifier = Modifier
                .clickable { onCheckedChange(deliveryMode, true) },
            verticalAlignment = Alignment.Companion.CenterVertically
        ) {
            // weight(1f) gives the text column all leftover width, which keeps the price and radio
            // button pinned to the row's end.
            Column(
                modifier = Modifier.Companion
                    .padding(16.dp)
                    .weight(1f),
                horizontalAlignment = Alignment.Companion.CenterHorizontally
            ) {
                Text(
                    text = deliveryMode.name ?: "",
                    fontWeight = FontWeight.Companion.Medium,
                    fontSize = 17.sp,
                    modifier = Modifier.Companion.fillMaxWidth(),
                )

                // The fixed color applies to the whole description, both the label part and the
                // underlined action.
                Text(
                    text = description,
                    color = Color(0xFFE00034),
                    fontSize = 15.sp,
                    modifier = Modifier.Companion.fillMaxWidth(),
                )
            }

            Row(verticalAlignment = Alignment.Companion.CenterVertically) {
                Text(
                    text = priceText,
                    fontWeight = FontWeight.Companion.Medium,
                    fontSize = 17.sp
                )

                // Unlike a row tap, tapping an already selected radio button does nothing, so the
                // callback is not fired twice for the same choice.
                RadioButton(selected = selected, onClick = {
                    if (selected.not()) {
                        onCheckedChange(deliveryMode, true)
                    }
                })
            }
        }

        // The divider is inset 16dp on both sides, so stacked options show separated rows.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp)
        )
    }
}
