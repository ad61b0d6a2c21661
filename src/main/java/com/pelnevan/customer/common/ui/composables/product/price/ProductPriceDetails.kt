/*
 * Collects up to three price-related strings for a product (old price, content unit price and
 * product code) and shows them in a wrapping row. Each entry is drawn at half alpha and 13sp, with
 * " | " markers between entries.
 */
package com.pelnevan.customer.common.ui.composables.product.price

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.withHalfAlpha

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProductPriceDetails(product: Product?, modifier: Modifier = Modifier) {
    // Null when the product is null; otherwise a list that always holds at least the code entry.
    val priceDetails = buildPriceDetailTexts(product = product)

    // A null or empty list renders nothing, not even an empty row.
    if (priceDetails?.isNotEmpty() == true) {
        FlowRow(
            modifier = modifier
        ) {
            priceDetails.forEachIndexed { index, detail ->
                Text(
                    text = detail,
                    modifier = Modifier.withHalfAlpha(),
                    fontSize = 13.sp,
                )

                // A separator follows every entry except the last, so two entries render as "a |
                // b".
                if (index != priceDetails.lastIndex) {
                    Text(
                        text = " | ",
                        modifier = Modifier.withHalfAlpha(),
                        fontSize = 13.sp,
                    )
                }
            }
        }
    }
}

/**
 * Must be composable because stringResource only works inside composition.
 */
@Composable
fun buildPriceDetailTexts(product: Product?): List<String>? {
    return if (product != null) {
        // The list allows nulls so each optional entry can be added unconditionally and then
        // dropped, keeping the order old price, unit price, code.
        mutableListOf<String?>().apply {
            // Shows the old price entry only when an old price is set.
            val price = product.price?.formattedOldValue

            add(
                price?.let { stringResource(R.string.price_old, it) }
            )

            add(
                product.contentUnitPrice?.let { stringResource(R.string.product_contentunitpricelabel, it) }
            )

            // Always added and never null, so it survives filterNotNull.
            add(
                String.format(
                    stringResource(R.string.home_searchlistproduct_code_formatedlisttext),
                    product.code
                )
            )
        }.filterNotNull() // entries without a value are left out
    } else {
        null
    }
}
