package com.pelnevan.customer.ui.tab.products.brands

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.catalog.BrandData
import com.pelnevan.customer.common.ui.composables.MenuItem
import com.pelnevan.customer.common.ui.composables.alphabeticalGroupedList

/**
 * Brands are grouped by the first character of their name.
 */
@Composable
fun ProductBrandsTab(
    brands: Map<String, List<BrandData>>,
    onBrandSelected: (BrandData) -> Unit
) {
    alphabeticalGroupedList(
        items = brands,
        groupBy = { brand ->
            brand.name?.firstOrNull()?.toString().orEmpty()
        },
        itemContent = { brand ->
            MenuItem(
                onClick = {
                    onBrandSelected(brand)
                },
                titleOrIcon = {
                    Text(
                        text = brand.name.orEmpty(),
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                }
            )
        }
    )
}
