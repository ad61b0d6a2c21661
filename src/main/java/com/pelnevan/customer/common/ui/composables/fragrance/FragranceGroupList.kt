/*
 * Adds one GroupCard per DiscoveryGroup to a lazy list, and every card shows the same section
 * title.
 */
package com.pelnevan.customer.common.ui.composables.fragrance

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import cards.GroupCard
import com.gartetra.aswatson.fragrancefinder.network.model.DiscoveryGroup

fun LazyListScope.fragranceGroupList(
	groups: List<DiscoveryGroup>,
	sectionTitle: String,
) {
	// No key is passed, so rows are keyed by their position in groups.
	items(groups) { group ->
		GroupCard(
			sectionTitle = sectionTitle,
			image = group.image,
			name = group.name,
		)
	}
}
