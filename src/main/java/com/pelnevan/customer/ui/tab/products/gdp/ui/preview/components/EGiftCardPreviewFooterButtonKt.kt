/*
 * Draws a 100dp footer whose background fades from transparent into the theme surface colour, with
 * a full-width call-to-action button pinned to its bottom; tapping the button calls
 * onDismissRequest.
 */
package com.pelnevan.customer.ui.tab.products.gdp.ui.preview.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.LargeCtaButton

@Composable
fun EGiftCardPreviewFooterButton(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
) {
    // The gradient reaches the solid surface colour at 70% of the height (70dp down) and stays
    // solid to the bottom edge, behind the button.
    Box(
        modifier = modifier
            .height(100.dp)
            .background(
                brush = Brush.verticalGradient(
                    colorStops = arrayOf(
                        0f to Color.Transparent,
                        .7f to MaterialTheme.colorScheme.surface
                    )
                )
            ),
    ) {
        // This button gets its own Modifier for full width, 16dp side padding and bottom
        // alignment, so the caller's modifier only shapes the Box.
        LargeCtaButton(
            text = stringResource(ResourceIds.next),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .align(Alignment.BottomCenter),
            onClick = onDismissRequest,
        )
    }
}
