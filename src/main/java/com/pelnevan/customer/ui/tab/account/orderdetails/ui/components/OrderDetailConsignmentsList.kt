/*
 * Renders an order's entries as one lazy list with an expandable section per consignment status,
 * followed by an optional section for entries that were not delivered. Each consignment section
 * shows a count badge, its entries with any associated entries indented beneath them, dividers
 * between siblings, and a track button when a tracking URL exists. Clicks go out through the two
 * callbacks: the tracking URL to onTrackOrder, and an entry to onEdit.
 */
package com.pelnevan.customer.ui.tab.account.orderdetails.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.egiftcard.toEGiftCardInfo
import com.pelnevan.customer.common.ui.composables.SmallCtaButton
import com.pelnevan.customer.common.ui.composables.ext.circleLayout
import com.pelnevan.customer.common.ui.composables.order.OrderItem
import com.pelnevan.customer.common.ui.composables.section.SectionExpandableHeader
import com.pelnevan.customer.ui.tab.account.orderdetails.data.OrderDetailData

@Composable
internal fun OrderDetailConsignmentsList(data: OrderDetailData, onTrackOrder: (String) -> Unit, onEdit: (OrderEntry) -> Unit) {
    // The map's entries are copied into a list so that lazy items can look them up by position.
    // The list is rebuilt only when the consignmentsMap key changes, and it keeps the map's
    // iteration order.
    val consignments = remember(data.consignmentsMap) { data.consignmentsMap.entries.toList() }
    LazyColumn {
        // Each consignment becomes one lazy item. Its whole section, including every entry, is
        // composed inside that single item rather than as separate rows.
        items(consignments.size) { consignmentIndex ->
            val (status, consignmentData) = consignments[consignmentIndex]
            // The trailing badge shows the number of entries in the consignment as white text in a
            // black circle. For example, a status with three entries shows "3".
            SectionExpandableHeader(
                title = status.getOrderStatusText(),
                trailingContent = {
                    Text(
                            text = consignmentData.entries.size.toString(),
                            modifier = Modifier
                                .background(Color.Black, CircleShape)
                                .circleLayout()
                                .padding(2.dp),
                            color = Color.White,
                            fontSize = 12.sp
                        )
                }
            ) {
                // The edit callback is passed only when the entry's e-gift card info reports
                // isDelivered as false. If configurationInfos or the converted info is null, the
                // comparison is false, so null is passed and no edit action is offered.
                consignmentData.entries.forEachIndexed { index, entry ->
                    OrderItem(
                        entry.orderEntry,
                        entry.quantity,
                        onEdit.takeIf { entry.orderEntry.configurationInfos?.toEGiftCardInfo()?.isDelivered == false }
                    )
                    // Associated entries are indented by 24 dp under their parent. The divider
                    // check on the next lines uses this inner loop's own index, so dividers appear
                    // only between associated entries and never before the first.
                    if (entry.associatedEntries.isNotEmpty()) {
                        Column(modifier = Modifier.padding(start = 24.dp)) {
                            entry.associatedEntries.forEachIndexed { index, associatedEntry ->
                                if (index > 0) {
                                    Divider()
                                }
                                // A missing image, name or price is shown as an empty string.
                                OrderItem(
                                    orderEntry = null,
                                    imageUrl = associatedEntry.productImageUrl.orEmpty(),
                                    brandName = associatedEntry.productName,
                                    rangeName = associatedEntry.name.orEmpty(),
                                    productName = null,
                                    variantQualifier = null,
                                    price = associatedEntry.price?.formattedValue.orEmpty(),
                                    quantity = associatedEntry.quantity
                                )
                            }
                        }
                    }
                    // Dividers separate entries but do not follow the last one. Three entries
                    // produce two dividers, and a single entry produces none.
                    if (index < consignmentData.entries.lastIndex) {
                        Divider()
                    }
                }
                // The track button appears only when the consignment has a non-null tracking URL.
                // That URL is handed unchanged to onTrackOrder.
                consignmentData.trackingUrl?.let { trackingUrl ->
                    SmallCtaButton(
                        text = stringResource(R.string.order_detail_track_order),
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                        onClick = { onTrackOrder(trackingUrl) }
                    )
                }
            }
        }
        // The not-delivered section is added as one extra item after all consignments. It is
        // omitted entirely when the list is empty.
        if (data.notDeliveredEntries.isNotEmpty()) {
            val notDeliveredEntries = data.notDeliveredEntries
            item {
                SectionExpandableHeader(
                    stringResource(R.string.order_detail_not_delivered)
                ) {
                    // Entries here follow the same rules as consignment entries: conditional edit,
                    // indented associated entries, and dividers only between items. The header has
                    // no count badge, and there is no track button.
                    notDeliveredEntries.forEachIndexed { index, entry ->
                        OrderItem(
                            entry.orderEntry,
                            entry.quantity,
                            onEdit.takeIf { entry.orderEntry.configurationInfos?.toEGiftCardInfo()?.isDelivered == false }
                        )
                        if (entry.associatedEntries.isNotEmpty()) {
                            Column(modifier = Modifier.padding(start = 24.dp)) {
                                entry.associatedEntries.forEachIndexed { index, associatedEntry ->
                                    if (index > 0) {
                                        Divider()
                                    }
                                    OrderItem(
                                        orderEntry = null,
                                        imageUrl = associatedEntry.productImageUrl.orEmpty(),
                                        brandName = associatedEntry.productName,
                                        rangeName = associatedEntry.name.orEmpty(),
                                        productName = null,
                                        variantQualifier = null,
                                        price = associatedEntry.price?.formattedValue.orEmpty(),
                                        quantity = associatedEntry.quantity
                                    )
                                }
                            }
                        }
                        // The divider is skipped after the last not-delivered entry, which matches
                        // how consignment entries are separated.
                        if (index < notDeliveredEntries.lastIndex) {
                            Divider()
                        }
                    }
                }
            }
        }
    }
}
