/*
 * Shows the top rows of an order detail screen, the order status text and the placement date,
 * inside a horizontally padded column.
 */
package com.pelnevan.customer.ui.tab.account.orderdetails.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.utils.parseIsoDate
import com.pelnevan.customer.ui.tab.account.orderdetails.data.OrderDetailData

import java.text.DateFormat

@Composable
internal fun OrderDetailHeader(data: OrderDetailData) {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        OrderDetailRow(
            label = stringResource(id = ResourceIds.statusLabel),
            value = data.status.getOrderStatusText()
        )
        HorizontalDivider()
        // The formatter is created once per composition and kept across recompositions, so the
        // short date style follows the default locale in effect when the screen is first shown.
        val dateFormat = remember { DateFormat.getDateInstance(DateFormat.SHORT) }
        // Keyed on placedDate, so parsing reruns only when the date changes. A null date, or a
        // null result from parseIsoDate, yields an empty value while the row is still drawn.
        val placed = remember(data.placedDate) {
            data.placedDate
                ?.let { parseIsoDate(it) }
                ?.let { dateFormat.format(it) }
                .orEmpty()
        }

        OrderDetailRow(
            label = stringResource(id = ResourceIds.placedDateLabel),
            value = placed
        )
    }
}
