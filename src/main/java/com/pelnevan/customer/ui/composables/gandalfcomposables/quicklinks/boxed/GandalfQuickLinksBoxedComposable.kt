/*
 * Renders a bordered card of quick links: an optional title badge above a single row of up to four
 * equally wide link items, separated by faded vertical lines. The caller supplies the title, the
 * component holding the links and a click callback. The callback and the component are passed
 * unchanged to each GandalfQuickLinksBoxedItem, which builds the LinkInteraction when it is
 * tapped.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.quicklinks.boxed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.gartetra.aswgandalf.model.GandalfQuickLinksComponent
import com.pelnevan.customer.ui.composables.gandalfcomposables.quicklinks.boxed.components.GandalfQuickLinksBoxedItem
import com.pelnevan.customer.ui.composables.gandalfcomposables.quicklinks.boxed.components.GandalfQuickLinksBoxedTitle
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction

@Composable
fun GandalfQuickLinksBoxedComposable(
    onClick: (LinkInteraction) -> Unit,
    title: String,
    item: GandalfQuickLinksComponent
) {
    // Read during composition from the Material theme, so the card outline uses the same colour as
    // the theme's dividers.
    val borderColor = DividerDefaults.color

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .border(
                BorderStroke(Dp.Hairline, borderColor),
                RoundedCornerShape(4.dp)
            )
    ) {
        // An empty or whitespace-only title draws no badge, and the row then sits directly under
        // the top border.
        if (title.isNotBlank()) {
            GandalfQuickLinksBoxedTitle(title)
        }
        // The minimum intrinsic height makes the row as tall as its tallest item, which gives the
        // dividers' fillMaxHeight a finite height to fill.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 14.dp)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // A null link list is treated as empty, which leaves the row blank. With six links,
            // take(4) keeps indices 0 to 3, and three dividers are drawn.
            val iconLinks = item.gandalfIconLinkComponents.orEmpty()
            // At most four links are shown
            val visibleLinks = iconLinks.take(4)
            // Because take keeps a prefix, index is also the link's position in the full list, and
            // weight(1f) splits the row width equally between the items.
            visibleLinks.forEachIndexed { index, iconItem ->
                GandalfQuickLinksBoxedItem(
                    item,
                    iconItem,
                    onClick,
                    index,
                    Modifier.weight(1f)
                )
                // A divider follows each link that is not equal to the last visible one, so the
                // row ends without a trailing separator.
                if (iconItem != visibleLinks.last()) {
                    // This is a 0.5 dp wide, full-height divider whose line colour is transparent,
                    // so only the gradient background shows, fading from clear to 20% black and
                    // back to clear.
                    HorizontalDivider(
                        modifier = Modifier
                            .width(0.5.dp)
                            .fillMaxHeight()
                            .background(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        Color.Transparent,
                                        Color.Black.copy(alpha = 0.2f),
                                        Color.Transparent
                                    )
                                )
                            ),
                        color = Color.Transparent
                    )
                }
            }
        }
    }
}
