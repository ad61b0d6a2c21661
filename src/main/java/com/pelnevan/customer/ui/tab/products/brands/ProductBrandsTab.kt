/*
 * Shows a brand map as an alphabetical grouped list of names and reports the brand whose name is
 * tapped.
 */
package com.pelnevan.customer.ui.tab.products.brands

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.catalog.BrandData
import com.pelnevan.customer.common.ui.composables.AlphabeticalGroupedList
import com.pelnevan.customer.common.ui.composables.MenuItem

/**
 * Brands are grouped by the first character of their name. The grouped list shows names; a tapped
 * name is turned back into its brand.
 */
@Composable
fun ProductBrandsTab(
    brands: Map<String, List<BrandData>>,
    onBrandSelected: (BrandData) -> Unit
) {
    // Flattens all groups into a lookup by name. A brand with a null name is stored under the
    // empty key, and when names repeat the last brand wins, so tapping any duplicate name selects
    // that brand.
    val brandsByName = remember(brands) { brands.values.flatten().associateBy { it.name.orEmpty() } }
    // groupedValues keeps the map's original keys; initialLetterProvider returns an empty string
    // for an empty name.
    AlphabeticalGroupedList(
        groupedValues = remember(brands) { brands.mapValues { (_, group) -> group.map { it.name.orEmpty() } } },
        initialLetterProvider = { name ->
            name.firstOrNull()?.toString().orEmpty()
        },
        itemContent = { name ->
            MenuItem(
                onClick = {
                    brandsByName[name]?.let(onBrandSelected)
                }
            ) {
                Text(
                    text = name,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(horizontal = 16.dp)
                )
            }
        }
    )
}
