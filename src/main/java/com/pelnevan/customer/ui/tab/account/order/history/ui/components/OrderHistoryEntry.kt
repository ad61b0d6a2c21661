/*
 * Renders one order as a clickable card row. The left column shows the order code, delivery mode,
 * placed date and total; the right side shows the status label and up to three product thumbnails.
 * All four left texts end at a barrier placed at the start of the status label and the image row,
 * so long texts wrap instead of running under them. The formatted date and the thumbnail list with
 * its overflow count are cached with remember, keyed on the order data they come from.
 */
package com.pelnevan.customer.ui.tab.account.order.history.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.order.Order
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.product.getImageUrl
import com.pelnevan.customer.common.theme.withHalfAlpha
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.common.utils.parseIsoDate
import com.pelnevan.customer.ui.tab.account.orderdetails.ui.components.getOrderStatusText
import java.text.DateFormat

/**
 * The caller's modifier is applied before fillMaxWidth, background and clickable, so any padding
 * it adds falls outside the surface colour and the touch area. onClick fires for a tap anywhere on
 * the card.
 */
@Composable
fun OrderHistoryEntry(
    order: Order,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The short date format is created once per composition and reused on every recomposition.
    val dateFormat = remember {
        DateFormat.getDateInstance(DateFormat.SHORT)
    }
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
    ) {
        // There is one reference for each child that gets constraints. The guidelines give 16dp of
        // inner padding at the sides and 24dp at the top and bottom.
        val (topLeftAnchor, bottomLeftAnchor, dateAnchor, topRightAnchor, statusAnchor, imageAnchor) = createRefs()

        val startGuideline = createGuidelineFromStart(16.dp)
        val endGuideline = createGuidelineFromEnd(16.dp)
        val topGuideline = createGuidelineFromTop(24.dp)
        val bottomGuideline = createGuidelineFromBottom(24.dp)
        // The texts on the left stop just before the status label and the product images
        val textEndBarrier = createStartBarrier(imageAnchor, statusAnchor, margin = (-4).dp)

        Text(
            text = stringResource(id = R.string.order_history_order_number, order.code.orEmpty()),
            fontWeight = FontWeight.Bold,
            modifier = Modifier.constrainAs(topLeftAnchor) {
                top.linkTo(topGuideline)
                // With bias 0f and fillToConstraints, the text takes the full width from the start
                // guideline up to the barrier and stays left-aligned. A long value wraps inside
                // that space.
                linkTo(start = startGuideline, end = textEndBarrier, bias = 0f)
                width = Dimension.fillToConstraints
            }
        )

        Text(
            text = order.deliveryModeName.orEmpty(),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.constrainAs(bottomLeftAnchor) {
                top.linkTo(topLeftAnchor.bottom, 8.dp)
                linkTo(start = startGuideline, end = textEndBarrier, bias = 0f)
                width = Dimension.fillToConstraints
            }
        )

        // The date is parsed again only when order.placed changes. If placed is null, the date
        // becomes an empty string, but the "placed on" text is still shown.
        val date = remember(order.placed) {
            val date = order.placed?.let(::parseIsoDate)
            date?.let(dateFormat::format).orEmpty()
        }

        Text(
            text = stringResource(id = R.string.order_history_placed_on, date),
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.withHalfAlpha().constrainAs(dateAnchor) {
                top.linkTo(bottomLeftAnchor.bottom, 16.dp)
                linkTo(start = startGuideline, end = textEndBarrier, bias = 0f)
                width = Dimension.fillToConstraints
            }
        )

        Text(
            text = stringResource(id = R.string.order_history_total, order.total?.formattedValue.orEmpty()),
            fontWeight = FontWeight.Bold,
            modifier = Modifier.constrainAs(topRightAnchor) {
                // The total is the only left-column item tied to the bottom guideline. That chain
                // from the top guideline down to the bottom one sets the card height together with
                // the image row.
                top.linkTo(dateAnchor.bottom, 4.dp)
                bottom.linkTo(bottomGuideline)
                linkTo(start = startGuideline, end = textEndBarrier, bias = 0f)
                width = Dimension.fillToConstraints
            }
        )

        Text(
            text = order.status.getOrderStatusText(),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.constrainAs(statusAnchor) {
                // The status shares a baseline with the order number, so both sit on the same text
                // line even though their styles differ.
                baseline.linkTo(topLeftAnchor.baseline)
                end.linkTo(endGuideline)
            }
        )

        // At most three product images, plus the count of the entries left out
        val (images, remainingItems) = remember(order) {
            // For example, with 5 entries the first 3 are mapped to image URLs and the other 2
            // give remainingItems = 2, shown as "+2". An entry among the first three whose product
            // or URL lookup yields null is skipped without being counted, so fewer than three
            // images can appear.
            val images = order.entries?.take(3)?.mapNotNull { entry ->
                entry.product?.getImageUrl(format = ImageFormat.LIST)
            }.orEmpty()
            val remainingItems = order.entries?.drop(3)?.size ?: 0
            images to remainingItems
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.constrainAs(imageAnchor) {
                // The image row is pinned to the bottom-right corner and shares the bottom
                // guideline with the total.
                bottom.linkTo(bottomGuideline)
                end.linkTo(endGuideline)
            }
        ) {
            images.forEach { url ->
                AnimatedRemoteImage(
                    imageUrl = url,
                    modifier = Modifier.size(40.dp),
                )
            }

            // The badge appears only when there are more than three entries. Its 40dp circle
            // matches the size of the thumbnails.
            if (remainingItems > 0) {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .size(40.dp)
                        .background(
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f),
                            shape = CircleShape
                        )
                ) {
                    Text(
                        text = "+$remainingItems",
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}
