/*
 * Draws a titled column of per-criterion ratings. For each rollup property, it shows the name and
 * the formatted value on one row, then a thin rounded bar filled in proportion to the value out of
 * 5. The caller supplies the text and fill colors, while the track color defaults to a resource
 * color. Properties are drawn in list order with fixed padding, and an empty list leaves only the
 * title.
 */
package com.gartetra.powerreviews.ui.read.overview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.powerreviews.R
import com.gartetra.powerreviews.network.model.product.rollup.ProductRollupProperty

import java.text.DecimalFormat

/**
 * textColor applies to the title, names and values alike; selectedColor fills each bar and
 * unselectedColor paints its unfilled track.
 */
@Composable
public fun ProductCriteriaComposable(
    modifier: Modifier,
    properties: List<ProductRollupProperty>,
    textColor: Color,
    selectedColor: Color,
    unselectedColor: Color = colorResource(R.color.sdk_criteria_track),
) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.sdk_title_criteria_review),
            color = textColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal
        )
        Column(Modifier.padding(top = 16.dp)) {
            // Each property gets its own horizontally padded block, and its bar fill is value
            // divided by 5, so a value of 3.5 fills 0.7 of the width.
            properties.forEach { item ->
                Column(Modifier.padding(horizontal = 16.dp)) {
                    Row {
                        Text(
                            text = item.name,
                            color = textColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                        // The weighted spacer takes all leftover width, pushing the value text to
                        // the row's right edge.
                        Spacer(modifier = Modifier.weight(1f))
                        // The pattern "0.#" keeps at most one decimal and drops a zero fraction,
                        // so 4.0 shows as "4" and 3.76 shows as "3.8".
                        Text(
                            text = DecimalFormat("0.#").format(item.value),
                            color = textColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                    // Ratings are on a 0..5 scale
                    LinearProgressIndicator(
                        progress = { (item.value / 5f) },
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .height(3.dp)
                            .fillMaxWidth(),
                        color = selectedColor,
                        trackColor = unselectedColor,
                        strokeCap = StrokeCap.Round
                    )
                    // This 12dp gap separates each criterion's bar from the next name row, and it
                    // also follows the last criterion.
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }
}
