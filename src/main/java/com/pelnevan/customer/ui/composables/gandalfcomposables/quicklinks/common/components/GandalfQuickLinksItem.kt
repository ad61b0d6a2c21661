/*
 * Draws one tappable quick link as a 28dp remote icon above a small semibold caption. A tap builds
 * a LinkInteraction from the parent component, this entry, its position in the row, its title and
 * its localized URL. That value goes to the callback handed down by the row.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.quicklinks.common.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.aswgandalf.model.GandalfIconLinkComponent
import com.gartetra.aswgandalf.model.GandalfQuickLinksComponent
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction

/**
 * A vertical column with icon and text, used inside the QuickLinksComposable row.
 */
@Composable
fun GandalfQuickLinksItem(
    item: GandalfIconLinkComponent,
    component: GandalfQuickLinksComponent,
    onClick: (LinkInteraction) -> Unit,
    index: Int,
    modifier: Modifier
) {
    // The tap stays disabled while the localized URL is null or blank. Because clickable comes
    // before padding, the 4dp padding lies inside the touch area.
    Column(
        modifier = modifier
            .clickable(enabled = !item.localizedUrl.isNullOrBlank()) {
                // The item's fields are read when the tap happens, and a null URL at that point
                // would be sent as an empty string.
                onClick(
                    LinkInteraction(
                        parent = component,
                        child = item,
                        index = index,
                        title = item.title,
                        url = item.localizedUrl ?: ""
                    )
                )
            }
            .padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {

        // A null icon URL is passed through.
        AnimatedRemoteImage(
            imageUrl = item.icon?.image?.url,
            modifier = Modifier.size(28.dp),
        )

        // A null link name shows as empty text, which still keeps the 8dp gap below the icon.
        Text(
            text = item.linkName ?: "",
            modifier = Modifier.padding(top = 8.dp),
            style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center),
        )
    }
}
