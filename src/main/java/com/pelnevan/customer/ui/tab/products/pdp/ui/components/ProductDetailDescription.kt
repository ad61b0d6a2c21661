/*
 * Renders the collapsible "about product" section by walking descriptionInfoList in order. Each
 * ProductDescriptionInfo entry pulls its content from the product. "title" entries look up their
 * key in productInformation and show a localized heading above the value. "description" entries
 * show the product description as plain text. The list decides order and which parts may appear,
 * and the product data decides whether each part has content.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.ui.composables.section.CollapsibleSection
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDescriptionInfo

import org.jsoup.Jsoup

/**
 * The heading comes from titleL10nMap by key, so an unmapped key shows an empty heading above its
 * value.
 */
@Composable
private fun showDescriptionSection(title: String, description: String) {
    Column(modifier = Modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = ProductDescriptionInfo.titleL10nMap[title]?.string ?: "",
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = description,
        )
    }
}

@Composable
fun ProductDetailDescription(
    product: Product,
    descriptionInfoList: FeatureList,
    modifier: Modifier = Modifier,
) {
    // Returning here skips the whole section, so a product without productInformation shows no
    // description either.
    val descriptionInfo = product.productInformation ?: return
    CollapsibleSection(
        title = stringResource(ResourceIds.about_product),
        modifier = modifier,
    ) {
        Column {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Entries that are not ProductDescriptionInfo are skipped, and the list order is
                // the on-screen order.
                descriptionInfoList.items.filterIsInstance<ProductDescriptionInfo>().forEach {
                    // Unknown type values fall into the empty else branch and draw nothing.
                    when (it.type) {
                        "title" -> {
                            // An entry with no key, or whose value is missing or blank, draws
                            // nothing. Every shown title block is followed by a divider.
                            it.key?.let { key ->
                                descriptionInfo.get(key)?.let { value ->
                                    if (value.isNotBlank()) {
                                        showDescriptionSection(key, value)
                                        HorizontalDivider()
                                    }
                                }
                            }
                        }
                        "description" -> {
                            product.description?.let {
                                // Strip the HTML markup, except in previews
                                val description =
                                    if (!LocalInspectionMode.current) {
                                        // Keyed on the description so parsing reruns only when the
                                        // text changes. For example, "<p>Soft &amp; warm</p>"
                                        // becomes "Soft & warm".
                                        remember(product.description) {
                                            Jsoup.parse(it).text()
                                        }
                                    } else {
                                        // Previews show the raw string without parsing it.
                                        it
                                    }
                                // No divider follows the description, unlike title blocks.
                                Text(
                                    text = description,
                                )
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
