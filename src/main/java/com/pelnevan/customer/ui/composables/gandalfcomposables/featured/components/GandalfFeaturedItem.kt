/*
 * Draws one featured link as a 64 dp circular remote image above a small text label, and turns a
 * tap on the image into a LinkInteraction for the caller. The interaction carries the parent
 * component, null, 0, the link name and the localized URL, with a missing name replaced by an
 * empty string.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.featured.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.aswgandalf.model.GandalfFeaturedComponent
import com.gartetra.aswgandalf.model.GandalfIconLinkComponent
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction

/**
 * item supplies the image, label and URL; component is never drawn here and only goes into the
 * LinkInteraction.
 */
@Composable
fun GandalfFeaturedItem(
    item: GandalfIconLinkComponent,
    onClick: (LinkInteraction) -> Unit,
    component: GandalfFeaturedComponent
) {
    Column(
        modifier = Modifier
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the image handles taps, not the label. Because clip comes before clickable, the
        // press indication is drawn inside the circle. Since a null or blank URL disables the
        // click, onClick only runs with a non-blank localizedUrl, so its empty-string fallback is
        // not reached then. An item with a name but no URL still shows, but does nothing when
        // tapped.
        AnimatedRemoteImage(
            item.icon?.image?.url,
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .clickable(
                    // Only clickable when the item has a link
                    enabled = !item.localizedUrl.isNullOrBlank(),
                    onClick = {
                        onClick(
                            LinkInteraction(
                                component,
                                null,
                                0,
                                item.linkName ?: "",
                                item.localizedUrl ?: ""
                            )
                        )
                    }
                ),
        )
        // A null name shows as empty text below the icon. Its colour comes from the theme's
        // onSurface, so it follows light and dark schemes.
        Text(
            modifier = Modifier
                .padding(top=10.dp),
            text = item.linkName ?: "",
            style = TextStyle(
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
            )
        )
    }
}
