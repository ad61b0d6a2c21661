/*
 * Draws a price filter for a facet as a titled range slider, with the low and high values written
 * under it as currency amounts. The slider's bounds come from the selected range or the facet's
 * own limits. The thumbs start at the facet's selected minimum and maximum, or at those bounds
 * when these are missing or don't parse. Dragging changes only local state, which the two labels
 * read. The range is passed to onRangeQuerySelected only when a drag finishes, so callers get one
 * value per gesture.
 */
package com.pelnevan.customer.ui.tab.products.plp.filter.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.product.Facet
import com.pelnevan.customer.common.ui.composables.ItemHeight
import com.pelnevan.customer.common.utils.capitalize

import java.text.NumberFormat
import java.util.Currency

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UnnecessaryOptInAnnotation")
@Composable
fun FiltersPriceIntervalFacet(
    facet: Facet,
    facetSelectedRange: Pair<Number, Number>?,
    enabled: Boolean,
    currencyCode: String?,
    onRangeQuerySelected: (ClosedFloatingPointRange<Float>) -> Unit,
) {
    // The formatter is rebuilt only when currencyCode changes. A null or empty code skips the
    // lookup and keeps the default locale's currency instance.
    val numberFormatter = remember(currencyCode) {
        NumberFormat.getCurrencyInstance().apply {
            if (!currencyCode.isNullOrEmpty()) {
                // An unknown currency code keeps the locale's default currency
                runCatching { Currency.getInstance(currencyCode) }.getOrNull()?.let {
                    currency = it
                }
            }
            // Labels show whole amounts only, so a thumb at 49.7 shows as 50 in the currency
            // format.
            maximumFractionDigits = 0
        }
    }
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 16.dp),
    ) {
        Box(
            modifier = Modifier
                .height(ItemHeight)
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterStart,
        ) {
            // A facet with no name gets an empty title, and the row keeps its ItemHeight.
            Text(text = facet.name.orEmpty().capitalize())
        }
        // The selected range, when given, takes the place of the facet's own limits
        val facetLimitRange = remember(facet, facetSelectedRange) {
            (
                facetSelectedRange?.first?.toFloat()
                    ?: facet.minValue?.toFloatOrNull()
                    ?: 0f
                ).rangeTo(
                facetSelectedRange?.second?.toFloat()
                    ?: facet.maxValue?.toFloatOrNull()
                    ?: 0f,
            )
        }
        // Keyed only on facet, so a new facetSelectedRange moves the bounds without resetting the
        // thumbs, and a new facet resets them. facetLimitRange is read only when the state is
        // created. Example: minSelected "20", maxSelected null and bounds 0 to 100 give 20 to 100.
        var rangeQuery by remember(facet) {
            val minSelected = facet.minSelected?.toFloatOrNull()
                ?: facetLimitRange.start
            val maxSelected = facet.maxSelected?.toFloatOrNull()
                ?: facetLimitRange.endInclusive
            mutableStateOf(
                minSelected.rangeTo(
                    maxSelected,
                ),
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = 8.dp),
        ) {
            // Steps come from the truncated limits: 10.5 to 50.9 gives 50 - 10 - 1 = 39. The tick
            // colours are transparent, so the steps snap the thumbs without drawing marks.
            RangeSlider(
                value = rangeQuery,
                onValueChange = { value ->
                    if (value.start != value.endInclusive) {
                        // A range whose ends are equal is dropped and the previous range stays, so
                        // the thumbs can never sit on the same value. For example, dragging to
                        // 30..30 leaves 30..40 in place.
                        rangeQuery = value
                    }
                },
                enabled = enabled,
                valueRange = facetLimitRange,
                steps = (facetLimitRange.endInclusive.toInt() - facetLimitRange.start.toInt() - 1)
                    .coerceAtLeast(0),
                onValueChangeFinished = { rangeQuery.let(onRangeQuerySelected) },
                colors = SliderDefaults.colors(
                    thumbColor = MaterialTheme.colorScheme.primary,
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                ),
            )
            Row(
                modifier = Modifier
                    .padding(bottom = 16.dp),
            ) {
                val textStyle = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Light,
                )
                Text(
                    text = numberFormatter.format(rangeQuery.start),
                    style = textStyle,
                )
                // The weighted spacer takes the width left over, which pushes the maximum label to
                // the right edge.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = numberFormatter.format(rangeQuery.endInclusive),
                    style = textStyle,
                )
            }
        }
    }
}
