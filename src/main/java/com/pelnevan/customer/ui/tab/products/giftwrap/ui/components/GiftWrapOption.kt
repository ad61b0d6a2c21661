/*
 * Draws one gift-wrap product as a tappable row with image, name, price and a radio button, and
 * shows a gift message field under it when needed. The composable holds no state of its own: the
 * caller passes in the selection, the message and the errors, and gets changes back through
 * onSelected and onMessageUpdated. The message field appears only when the row is selected and the
 * product has giftOptionMessageEnabled set to true.
 */
package com.pelnevan.customer.ui.tab.products.giftwrap.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.forms.models.FormError
import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.getImageUrl
import com.pelnevan.customer.common.ui.composables.RemoteImage
import com.pelnevan.customer.common.ui.composables.TextFields

/**
 * Both the row tap and the radio button report the product's defaultSkuOrCode, so the caller tells
 * options apart by that code, not by the product object.
 */
@Composable
internal fun GiftWrapOption(
    product: Product,
    formErrors: List<FormError>,
    hint: String,
    selectedCount: Int,
    selected: Boolean,
    onSelected: (code: String) -> Unit,
    message: String,
    onMessageUpdated: (message: String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.background(MaterialTheme.colorScheme.background)
    ) {
        // The 64dp minimum height makes the whole row a large tap target, not just the radio
        // button.
        Row(
            modifier = Modifier
                .sizeIn(minHeight = 64.dp)
                .clickable {
                    // If defaultSkuOrCode is null, the tap is ignored and onSelected is never
                    // called.
                    product.defaultSkuOrCode?.let { onSelected(it) }
                }
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RemoteImage(
                imageUrl = product.getImageUrl(ImageFormat.LIST),
                modifier = Modifier.size(48.dp),
            )
            // weight(1f) gives the name all leftover width, which keeps the price and radio button
            // at the row's end.
            Text(
                text = product.name.orEmpty(),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Light)
            )
            Text(
                text = product.price?.formattedValue.orEmpty(),
                style = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Normal)
            )
            // The RadioButton handles its own clicks, so it repeats the row's selection logic
            // instead of relying on the row's clickable.
            RadioButton(
                selected = selected,
                onClick = {
                    product.defaultSkuOrCode?.let { onSelected(it) }
                }
            )
        }

        // The message field is only shown for a selected wrap that accepts a gift message
        AnimatedVisibility(
            visible = product.giftOptionMessageEnabled == true && selected,
            enter = expandVertically(expandFrom = Alignment.CenterVertically),
            exit = shrinkVertically(shrinkTowards = Alignment.CenterVertically),
        ) {
            // The divider and the field sit in one Column so they expand and shrink together as a
            // single animated child.
            Column {
            Divider(modifier = Modifier.padding(horizontal = 16.dp))
            TextField(
                value = message,
                onValueChange = onMessageUpdated,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                placeholder = {
                    Text(text = hint)
                },
                supportingText = {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // Only the first form error is shown, and an error with a null message
                        // shows as empty text.
                        formErrors.firstOrNull()?.let { Text(it.message.orEmpty()) }
                        // The weighted spacer keeps the counter at the end, even when no error
                        // text is shown.
                        Spacer(modifier = Modifier.weight(1f))
                        // selectedCount is the length limit here: with 12 characters and
                        // selectedCount 10, this reads "12/10" and isError becomes true even when
                        // formErrors is empty.
                        Text("${message.length}/$selectedCount")
                    }
                },
                isError = formErrors.isNotEmpty() || message.length > selectedCount,
                colors = TextFields.defaultColors
            )
            }
        }
    }
}
