/*
 * Renders one facet row of the product-list filter menu, with the capitalized facet name on the
 * left, a one-line summary of its selected values on the right, and a chevron drawn at the end.
 * The summary comes from the Facet extension properties below, which collect the names of values
 * flagged selected.
 */
package com.pelnevan.customer.ui.tab.products.plp.filter.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.product.Facet
import com.pelnevan.customer.common.theme.withHalfAlpha
import com.pelnevan.customer.common.ui.composables.MenuItem
import com.pelnevan.customer.common.utils.capitalize

@Composable
fun FiltersMenuFacet(
    facet: Facet,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // MenuItem handles taps and the enabled state; this function only lays out the content.
    MenuItem(
        enabled = enabled,
        onClick = onClick,
    ) {
        Box(
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    modifier = Modifier.alignBy(FirstBaseline),
                    text = (facet.name ?: "").capitalize()
                )

                // The weighted spacer takes all leftover width and pushes the summary to the right
                // edge.
                Spacer(modifier = Modifier.weight(1f))

                // The summary is recomputed only when the facet argument changes, not on every
                // recomposition.
                val summary = remember(facet) {
                    facet.facetSummary
                }
                // The 32dp end padding keeps the summary clear of the chevron drawn over the Row,
                // and baseline alignment keeps this smaller text in line with the name.
                Text(
                    modifier = Modifier.withHalfAlpha().alignBy(FirstBaseline).padding(end = 32.dp),
                    fontSize = 15.sp,
                    text = summary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The chevron is a Box child layered over the Row, not a Row item.
            Image(
                imageVector = Icons.Filled.ChevronRight,
                contentDescription = "",
                modifier = Modifier.alpha(0.3f).align(Alignment.CenterEnd)
            )
        }
    }
}

val Facet.facetSummary: String
    get() {
        return this.selectedValuesSummary
    }

// Names of the selected values, at most two, followed by "+N" for the remaining ones.
val Facet.selectedValuesSummary: String
    get() {
        val selectedNames = (this.values ?: emptyList()).mapNotNull { value ->
            if (value.selected == true) value.name else null
        }
        // With Red, Blue, Green and Black selected, this yields "Red, Blue, +2". With two or fewer
        // names the "+N" part is never added, and with none the result is empty.
        return selectedNames.joinToString(limit = 2, truncated = "+${selectedNames.size - 2}")
    }
