/*
 * Renders a product's price in bold, either as a range built from a PriceRange's min and max
 * formatted values or as the single formatted price, next to an old-price element drawn by
 * ProductOldPrice. ProductPrice works out the range text and whether an old price applies, then
 * passes both to the column or row variant that matches the ProductPriceLayout subtype. Both
 * variants fall back to the single price when there is no range text.
 */
package com.pelnevan.customer.common.ui.composables.product.price

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.PriceRange
import com.pelnevan.customer.common.R

@Composable
fun ProductPrice(
    price: Price?,
    priceRange: PriceRange?,
    showRange: Boolean,
    spacing: Dp,
    modifier: Modifier = Modifier,
    layoutType: ProductPriceLayout,
    fontSize: TextUnit = 15.sp,
    oldPriceSize: TextUnit = 12.sp,
    showOldPrice: Boolean = true,
    includeFontPadding: Boolean = true,
    minLines: Int = 1,
    showOldText: Boolean = true,
    showRangeLabels: Boolean = false,
    showSeparator: Boolean = true,
) {
    // Holds the range string, where null means the single price is shown. The branches below
    // reassign it on every composition, so it always reflects the current inputs.
    var rangeText: String? by remember { mutableStateOf(null) }
    // The old price is only shown when no price range is displayed
    val shouldShowOldPrice = remember(rangeText, price?.oldValue) {
        // A missing price or oldValue counts as 0.0, so only a strictly positive old value
        // qualifies. For example, an oldValue of 0.0 gives false.
        rangeText == null && (price?.oldValue ?: 0.0) > 0.0
    }

    if (priceRange != null && showRange) {
        // A missing min or max becomes an empty string, so a range with only one end still yields
        // text with an empty side, such as "10.00 - ".
        val startPrice = priceRange.minPrice?.formattedValue.orEmpty()
        val endPrice = priceRange.maxPrice?.formattedValue.orEmpty()

        val fromText = stringResource(R.string.price_range_from)
        val toText = stringResource(R.string.price_range_to)

        // Equal formatted ends collapse to no range, and so do two missing ends, which are both
        // empty. Either way the single-price path is used.
        if (startPrice != endPrice) {
            val priceRangeString = when {
                // With showSeparator false the halves are joined by a newline instead of a space
                // or dash. For example, min 10.00 and max 20.00 give "10.00\n20.00".
                showRangeLabels -> "$fromText $startPrice${if (showSeparator) " " else "\n"}" + "$toText $endPrice"

                else -> "$startPrice${if (showSeparator) " - " else "\n"}$endPrice"
            }
            rangeText = priceRangeString
        } else {
            rangeText = null
        }
    } else {
        rangeText = null
    }

    // The layout subtype picks the variant and supplies its alignment, and only Column also
    // carries the reversed flag.
    if (layoutType is ProductPriceLayout.Column) {
        ProductPriceColumn(
            price = price,
            hasOldPrice = shouldShowOldPrice,
            text = rangeText,
            spacing = spacing,
            horizontalAlignment = layoutType.horizontalAlignment,
            modifier = modifier,
            fontSize = fontSize,
            oldFontSize = oldPriceSize,
            showOldPrice = showOldPrice,
            includeFontPadding = includeFontPadding,
            minLines = minLines,
            showOldText = showOldText,
            reversed = layoutType.reversed,
        )
    } else if (layoutType is ProductPriceLayout.Row) {
        ProductPriceRow(
            price = price,
            hasOldPrice = shouldShowOldPrice,
            text = rangeText,
            spacing = spacing,
            modifier = modifier,
            fontSize = fontSize,
            oldFontSize = oldPriceSize,
            showOldPrice = showOldPrice,
            includeFontPadding = includeFontPadding,
            minLines = minLines,
            showOldText = showOldText,
            verticalAlignment = layoutType.verticalAlignment,
        )
    }
}

@Composable
private fun ProductPriceColumn(
    price: Price?,
    hasOldPrice: Boolean,
    text: String?,
    spacing: Dp,
    horizontalAlignment: Alignment.Horizontal,
    modifier: Modifier = Modifier,
    fontSize: TextUnit,
    oldFontSize: TextUnit,
    showOldPrice: Boolean,
    includeFontPadding: Boolean,
    minLines: Int,
    showOldText: Boolean,
    reversed: Boolean,
) {
    // spacedBy adds the spacing only between the main price and the old-price element, not before
    // or after them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = horizontalAlignment
    ) {

        // When reversed, the old-price element is emitted first, so it sits above the main price.
        if (reversed) {
            ProductOldPrice(
                hasOldPrice,
                price,
                showOldPrice,
                oldFontSize,
                includeFontPadding,
                showOldText
            )
        }

        // Range text takes priority. Otherwise the formatted price, or an empty string if there is
        // none, is used as this. It is wrapped in discounted_price when an old price applies.
        val priceText = text ?: with(price?.formattedValue.orEmpty()) {
            if (hasOldPrice) {
                stringResource(R.string.discounted_price, this)
            } else this
        }

        PriceText(priceText, minLines, fontSize, includeFontPadding)

        if (!reversed) {
            ProductOldPrice(
                hasOldPrice,
                price,
                showOldPrice,
                oldFontSize,
                includeFontPadding,
                showOldText,
            )
        }
    }

}

@Composable
private fun ProductPriceRow(
    price: Price?,
    hasOldPrice: Boolean,
    text: String?,
    spacing: Dp,
    modifier: Modifier = Modifier,
    fontSize: TextUnit,
    oldFontSize: TextUnit,
    showOldPrice: Boolean,
    includeFontPadding: Boolean,
    minLines: Int,
    showOldText: Boolean,
    verticalAlignment: Alignment.Vertical,
) {
    Row(
        modifier = modifier,
        verticalAlignment = verticalAlignment,
        horizontalArrangement = Arrangement.spacedBy(spacing)
    ) {

        // This uses the same fallback as the column variant: range text first, then the formatted
        // price, passed through discounted_price when an old price applies.
        val discountPrice = text ?: with(price?.formattedValue.orEmpty()) {
            if (hasOldPrice) {
                stringResource(R.string.discounted_price, this)
            } else this
        }

        PriceText(discountPrice, minLines, fontSize, includeFontPadding)

        // The old-price element always follows the main price here, because the row variant has no
        // reversed ordering.
        ProductOldPrice(
            hasOldPrice,
            price,
            showOldPrice,
            oldFontSize,
            includeFontPadding,
            showOldText,
        )
    }
}

@Composable
private fun PriceText(
    text: String,
    minLines: Int,
    fontSize: TextUnit,
    includeFontPadding: Boolean
) {
    // PlatformTextStyle(includeFontPadding) switches the extra font padding Android adds above and
    // below text, so callers can turn it off for tighter alignment.
    Text(
        text = text,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
        minLines = minLines,
        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding))
    )
}
