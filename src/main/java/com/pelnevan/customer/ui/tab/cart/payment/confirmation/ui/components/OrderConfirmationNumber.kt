/*
 * Shows one row with the order-number label at the start and the order's code in bold primary
 * color at the end. The row has a fixed 44dp height and 16dp horizontal padding. The label is
 * passed through withHalfAlpha, while the value is set apart by color and weight.
 */
package com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.order.Order
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.withHalfAlpha

@Composable
fun OrderConfirmationNumber(
    order: Order,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .height(44.dp)
            .padding(16.dp, 0.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(ResourceIds.orderNumberLabel),
            modifier = Modifier.withHalfAlpha(),
            style = MaterialTheme.typography.bodyLarge,
        )
        // The weighted spacer takes all remaining width, pushing the code to the row's end even
        // though the arrangement is Start.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )
        // A null code renders as empty text, leaving the label alone in the row.
        Text(
            text = order.code.orEmpty(),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
