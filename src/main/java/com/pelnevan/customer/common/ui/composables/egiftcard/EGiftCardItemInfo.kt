/*
 * Shows an order entry's gift card details as rows of the form "<label>: <value>", for recipient
 * email, message and send date. The configuration infos are converted with toEGiftCardInfo. If
 * they are null or that conversion yields null, no rows are shown and the Column stays empty.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.egiftcard.toEGiftCardInfo
import com.pelnevan.customer.common.theme.textPrimary

@Composable
fun EGiftCardItemInfo(orderEntry: OrderEntry, modifier: Modifier) {
    // The labels are resolved here and not inside remember, because stringResource is composable
    // and remember's calculation lambda cannot make composable calls.
    val recipientLabel = stringResource(ResourceIds.eGiftCardRecipientInfoTitle)
    val messageLabel = stringResource(ResourceIds.eGiftCardGiftMessageTitle)
    val deliveryLabel = stringResource(ResourceIds.eGiftCardDeliveryDateTitle)
    // The row list is keyed on orderEntry, so it is rebuilt only when a different entry is passed.
    val info = remember(orderEntry) {
        orderEntry.configurationInfos?.toEGiftCardInfo()?.let { info ->
            listOf(
                "$recipientLabel: ${info.recipientEmail}",
                "$messageLabel: ${info.message}",
                "$deliveryLabel: ${info.sendDate}",
            )
        } ?: emptyList()
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // Every row is capped at one line and ends in an ellipsis when too long, so a long message
        // cannot grow the layout vertically.
        info.forEach { infoRow ->
            Text(
                text = infoRow,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
