/*
 * Draws one tappable quick link as a circular 50 dp remote icon above a centred semibold caption.
 * A tap sends the supplied callback a LinkInteraction built from the parent component, the link,
 * its index, its name and its URL.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.quicklinks.boxed.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.aswgandalf.model.GandalfIconLinkComponent
import com.gartetra.aswgandalf.model.GandalfQuickLinksComponent
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.RemoteImage
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction
import java.util.Locale

@Composable
fun GandalfQuickLinksBoxedItem(
    component: GandalfQuickLinksComponent,
    item: GandalfIconLinkComponent,
    onClick: (LinkInteraction) -> Unit,
    index: Int,
    modifier: Modifier
) {
    // Because clickable comes before padding, the whole cell, including its 4 dp inset, responds
    // to taps, and the caller's modifier supplies its weight in the row.
    Column(
        modifier = modifier
            .clickable(
                onClick = {
                    onClick(
                        LinkInteraction(
                            component,
                            item,
                            index,
                            item.linkName?.replaceFirstChar {
                                // The interaction carries the name with its first character
                                // title-cased in the default locale, so "offers" becomes "Offers",
                                // while the caption below shows the name unchanged. A null name or
                                // URL becomes an empty string.
                                it.titlecase(Locale.getDefault())
                            } ?: "",
                            item.localizedUrl ?: ""
                        )
                    )
                }
            )
            .padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A missing icon URL is passed as an empty string.
        RemoteImage(
            imageUrl = item.icon?.image?.url ?: "",
            modifier = Modifier
                .size(50.dp)
                .clip(CircleShape),
        )

        // No line limit is set, so a long name wraps and makes the item taller, and the parent
        // row's intrinsic height then grows to match.
        Text(
            text = item.linkName ?: "",
            modifier = Modifier
                .padding(top = 8.dp),
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        )
    }
}
