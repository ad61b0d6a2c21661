/*
 * Lays out the delivery part of an order detail screen from one OrderDetailData: an optional
 * shipping-address block, then a delivery header with the method row and, when the order has an
 * undelivered e-gift card, an estimated-delivery row.
 */
package com.pelnevan.customer.ui.tab.account.orderdetails.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.user.UserDetails
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.common.ui.composables.user.UserDetailsList
import com.pelnevan.customer.ui.tab.account.orderdetails.data.OrderDetailData

@Composable
internal fun OrderDetailDelivery(data: OrderDetailData) {
    Column {
        data.deliveryAddress?.let { address ->
            if (address.shippingAddress == true) {
                val items = UserDetails.fromFormattedAddress(address)
                if (!items.isEmpty()) {
                    SectionHeader(title = stringResource(id = ResourceIds.shippingAddressTitle))
                    UserDetailsList(items, modifier = Modifier.padding(16.dp))
                }
            }
        }

        SectionHeader(title = stringResource(id = ResourceIds.deliveryTitle))
        // A missing delivery method still draws the row, with an empty value.
        OrderDetailRow(
            label = stringResource(id = ResourceIds.deliveryMethodLabel),
            value = data.deliveryMethod ?: "",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
        )
        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))

        // Only entries not yet delivered are checked. If any of them is an e-gift card, the
        // estimated date is shown, and a null date shows as an empty value.
        val hasEgiftCard = data.notDeliveredEntries.any { entry ->
            entry.orderEntry.product?.egiftCard == true
        }
        if (hasEgiftCard) {
            OrderDetailRow(
                label = stringResource(id = ResourceIds.estDeliveryLabel),
                value = data.estDelivery ?: "",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
            )
        }
        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
    }
}
