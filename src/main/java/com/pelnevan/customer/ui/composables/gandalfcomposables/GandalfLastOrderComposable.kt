/*
 * Draws a summary card for the customer's latest order, or nothing when the card is hidden, has no
 * order data, or the order is completed. Data flows from the order detail in lastOrder into a
 * header with code and total, a line with the date and product count, a progress row framing a
 * two-column thumbnail grid, the status name, the delivery promise, and a button. The grid holds
 * at most four cells, filled by OrderProductThumbnail. The status decides, through
 * isProgressStatus, whether the second progress bar is indeterminate or full. The button reports
 * the order code through onClick.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.order.OrderDetail
import com.gartetra.asw.consumer2.network.model.order.Status
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.PluralIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.product.getImageUrl
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.utils.parseIsoDate
import java.text.DateFormat

/**
 * The caller owns visibility and click handling; this function only reads lastOrder and isVisible
 * and hands the order code back through onClick.
 */
@Composable
fun GandalfLastOrderComposable(
    modifier: Modifier = Modifier,
    lastOrder: UiState<OrderDetail>,
    isVisible: Boolean,
    onClick: (String) -> Unit
) {
    // When dataValue() gives null, the condition below fails and the composable emits no layout at
    // all.
    val order = lastOrder.dataValue()
    if (isVisible && order != null && order.status != Status.COMPLETED) {
        // The SHORT date format is created once per composition lifetime, using the default locale
        // at that moment, and reused for every date change.
        val dateFormatter = remember { DateFormat.getDateInstance(DateFormat.SHORT) }
        val orderCode = order.code
        val paymentValue = order.amountToPay
        val orderDate = order.created
        // Re-parsed only when the created string changes; a null created value or a null from
        // parseIsoDate leaves the date line empty.
        val formattedDate = remember(key1 = orderDate) {
            val date = orderDate?.let { parseIsoDate(it) }
            if (date != null) dateFormatter.format(date)
            else ""
        }
        val entries = order.entries
        val productsSize = entries?.size ?: 0
        // productsSize is passed twice: once to choose the plural form and once as the format
        // argument, so 0 entries from a null list still yield a valid quantity string.
        val products = LocalContext.current.resources.getQuantityString(
            PluralIds.products_count,
            productsSize,
            productsSize
        )
        // Exactly four entries are all shown; otherwise three are shown and the rest are counted
        val firstThree = remember(entries) {
            // Lists shorter than three come back whole, e.g. two entries give two thumbnails;
            // recomputed only when entries changes.
            entries?.take(if (entries.size == 4) 4 else 3) ?: listOf()
        }
        val hiddenEntries = remember(entries) {
            // Holds only entries past the third, and only when there are more than four, e.g.
            // seven entries leave four hidden and the tile reads "+ 4".
            entries?.run { if (entries.size <= 4) listOf() else entries.drop(3) } ?: listOf()
        }
        Column(
            modifier = modifier
                .padding(horizontal = 8.dp)
                .border(Dp.Hairline, DividerDefaults.color)
                .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(modifier = Modifier.padding(top = 8.dp)) {
                Text(
                    text = stringResource(ResourceIds.order_code_label, orderCode ?: ""),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal
                )
                // The weighted spacer takes the free width, pushing the total to the right edge;
                // the same is done for the product count below.
                Spacer(Modifier.weight(1f))
                Text(
                    text = stringResource(ResourceIds.order_total_label, paymentValue?.formattedValue ?: ""),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End
                )
            }
            Row {
                Text(
                    text = formattedDate,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal
                )
                Spacer(Modifier.weight(1f))
                Text(
                    text = products,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End
                )
            }
            // Laid out left to right as start icon, full bar, thumbnail grid, status-dependent
            // bar, end icon.
            Row(
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(DrawableIds.ic_order_progress_start),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 28.dp)
                        .size(28.dp)
                )
                // Given fixed progress, this first segment is always drawn full whatever the
                // status.
                LinearProgressIndicator(
                    progress = 1f,
                    modifier = Modifier
                        .width(51.dp)
                        .height(2.dp),
                    color = MaterialTheme.colorScheme.primary,
                    trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
                )
                // The 104dp box minus 8dp padding on each side leaves 88dp, which two columns
                // split as 40dp + 8dp spacing + 40dp, matching the thumbnail sizes used below.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .size(104.dp)
                        .border(Dp.Hairline, DividerDefaults.color, RoundedCornerShape(2.dp)),
                    contentPadding = PaddingValues(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A single product fills the whole 88dp inner area by spanning both columns
                    // instead of sitting in one small cell.
                    if (firstThree.size == 1) {
                        item(span = { GridItemSpan(2) }) {
                            OrderProductThumbnail(
                                product = firstThree.first().product,
                                modifier = Modifier.size(88.dp)
                            )
                        }
                        // Ends the grid builder here so the single large image is the grid's only
                        // item.
                        return@LazyVerticalGrid
                    }
                    // Up to four small cells fill the 2x2 grid; with zero entries the grid stays
                    // empty but keeps its bordered 104dp frame.
                    items(firstThree.size) {
                        OrderProductThumbnail(
                            product = firstThree[it].product,
                            modifier = Modifier.size(40.dp)
                        )
                    }
                    // The counter tile takes the fourth cell, after three thumbnails, only when
                    // five or more entries exist.
                    if (hiddenEntries.isNotEmpty()) {
                        item {
                            Box(
                                modifier = Modifier
                                    .size(40.dp)
                                    .background(DividerDefaults.color),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "+ " + hiddenEntries.size,
                                    style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal)
                                )
                            }
                        }
                    }
                }
                // An indeterminate bar is used for statuses in the progress list; any other
                // status, including null, gets a full bar.
                if (order.status.isProgressStatus()) {
                    LinearProgressIndicator(
                        modifier = Modifier
                            .width(51.dp)
                            .height(2.dp),
                        color = MaterialTheme.colorScheme.secondary,
                        trackColor = MaterialTheme.colorScheme.secondary.copy(alpha = 0.3f)
                    )
                } else {
                    LinearProgressIndicator(
                        progress = 1f,
                        modifier = Modifier
                            .width(51.dp)
                            .height(2.dp),
                        color = MaterialTheme.colorScheme.secondary,
                        trackColor = MaterialTheme.colorScheme.secondary.copy(alpha = 0.3f)
                    )
                }
                Image(
                    painter = painterResource(DrawableIds.ic_order_progress_end),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 28.dp)
                        .size(28.dp)
                )
            }
            // Shows the raw enum name with underscores turned into spaces, e.g. PAID_AND_SHIPPED
            // becomes "PAID AND SHIPPED"; a null status shows an empty line.
            Text(
                text = order.status?.name?.replace("_", " ") ?: "",
                modifier = Modifier.padding(top = 16.dp),
                color = MaterialTheme.colorScheme.secondary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal
            )
            // Empty when there is no additional delivery info or no promise in it.
            Text(
                text = order.additionalDeliveryInfo?.deliveryPromise ?: "",
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            // The click passes the order code to onClick as apply's receiver; when the code is
            // null the click does nothing.
            LargeCtaButton(
                text = stringResource(ResourceIds.last_order_cta).uppercase(),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                onClick = {
                    order.code?.apply(onClick)
                }
            )
        }
    }
}

/**
 * Loads the product image in the PLP format over a white background; a null product passes a null
 * URL on to AnimatedRemoteImage.
 */
@Composable
fun OrderProductThumbnail(product: Product?, modifier: Modifier = Modifier) {
    AnimatedRemoteImage(
        imageUrl = product?.getImageUrl(format = ImageFormat.PLP),
        modifier = modifier.background(Color.White)
    )
}

// Statuses shown with an indeterminate progress bar
fun Status?.isProgressStatus(): Boolean {
    // A null receiver matches none of these values and returns false, so callers may pass a
    // nullable status directly.
    return this == Status.COMPLETED ||
            this == Status.DELIVERED ||
            this == Status.DELIVERED_TO_STORE ||
            this == Status.IN_PROGRESS ||
            this == Status.PAID_AND_SHIPPED ||
            this == Status.SHIPPED ||
            this == Status.SHIPPED_TO_STORE ||
            this == Status.PARTIALLY_SHIPPED ||
            this == Status.PICKED ||
            this == Status.PICKED_COURIER ||
            this == Status.PICKED_UP_IN_STORE ||
            this == Status.RECEIVED_AT_STORE
}
