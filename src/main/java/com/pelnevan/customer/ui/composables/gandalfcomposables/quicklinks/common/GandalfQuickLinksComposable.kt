/*
 * Renders an optional centered title above a row of up to four equal-width icon links, with thin
 * faded vertical lines between them. The title goes to GandalfQuickLinksTitle. Each shown entry
 * goes to GandalfQuickLinksItem together with the parent component, its position and the shared
 * onClick callback. Taps come back out only through that callback as LinkInteraction values, and
 * this composable keeps no state of its own.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.quicklinks.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.gartetra.aswgandalf.model.GandalfQuickLinksComponent
import com.gartetra.aswgandalf.model.GandalfIconLinkComponent
import com.pelnevan.customer.ui.composables.gandalfcomposables.quicklinks.common.components.GandalfQuickLinksItem
import com.pelnevan.customer.ui.composables.gandalfcomposables.quicklinks.common.components.GandalfQuickLinksTitle
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction

@Composable
fun GandalfQuickLinksComposable(
    item: GandalfQuickLinksComponent,
    modifier: Modifier = Modifier,
    onClick: (LinkInteraction) -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        GandalfQuickLinksTitle(title = item.title)

        // A null list is treated as empty, so the row is still laid out but has no children.
        val linkItems: List<GandalfIconLinkComponent> = item.gandalfIconLinkComponents ?: emptyList()

        // Minimum intrinsic height makes the row as tall as its tallest item, so the dividers'
        // fillMaxHeight matches that height instead of taking unbounded space.
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.SpaceEvenly
        ){
            // Entries past the fourth are dropped, and the index passed on is the position among
            // the shown items, 0 to 3. With weight(1f) the items share the width left over after
            // the dividers equally.
            linkItems.take(4).forEachIndexed { index,  iconItem ->

                GandalfQuickLinksItem(
                    modifier = Modifier.weight(1f),
                    item = iconItem,
                    component = item,
                    onClick = onClick,
                    index = index
                )

                // Separator between shown items, none after the last one
                if (iconItem !== linkItems.take(4).lastOrNull()) {
                    // The divider color is transparent, so the visible line is the 0.5dp gradient
                    // background, clear at both edges and 20% black in the middle. Three items lay
                    // out as item, line, item, line, item.
                    Divider(
                        modifier = Modifier
                            .width(0.5.dp)
                            .fillMaxHeight()
                            .background(
                                brush = Brush.horizontalGradient(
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
