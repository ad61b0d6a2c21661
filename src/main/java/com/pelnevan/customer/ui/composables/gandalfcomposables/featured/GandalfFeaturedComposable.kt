/*
 * Renders a featured section as a centered title above a horizontally scrolling row of icon links.
 * Every link shares the caller's onClick, and the whole section component is passed down to each
 * item, so each interaction an item reports names the section as well as the link.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.aswgandalf.model.GandalfFeaturedComponent
import com.pelnevan.customer.ui.composables.gandalfcomposables.featured.components.GandalfFeaturedItem
import com.pelnevan.customer.ui.composables.gandalfcomposables.featured.components.GandalfFeaturedTitle
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction

@Composable
fun GandalfFeaturedComposable(item: GandalfFeaturedComponent, modifier: Modifier = Modifier, onClick: (LinkInteraction) -> Unit) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GandalfFeaturedTitle(item)

        // A null link list becomes an empty list, so the row renders with no items instead of
        // failing, while the title above still shows.
        val list = item.gandalfIconLinkComponents ?: listOf()
        LazyRow(
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(8.dp),
            reverseLayout = false,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Each link gets the same callback plus the parent component, which the item only
            // forwards into the interaction it builds.
            items(list) { listItem ->
                GandalfFeaturedItem(
                    item = listItem,
                    onClick = onClick,
                    component = item,
                )
            }
        }
    }

}
