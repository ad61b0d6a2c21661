/*
 * Draws a barcode for a string, sized from fixed dp dimensions converted to device pixels. A
 * LaunchedEffect keyed on the content asks BarcodeGenerator for a bitmap and stores the outcome in
 * remembered state. AnimatedContent then switches between three views of that state: an empty
 * placeholder while it is null, the bitmap on success, and an error-coloured icon with a message
 * on failure. The raw content text is always shown beneath, whatever the outcome.
 */
package com.pelnevan.customer.common.ui.composables.barcode

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.utils.BarcodeGenerator
import kotlin.math.roundToInt

/**
 * Renders a barcode for [content] on a rounded white tile, with the raw value
 * printed below it. The bitmap is regenerated whenever [content] changes.
 *
 * If generation fails the tile shows an error state with the failure message.
 */
@Composable
fun Barcode(
    content: String,
    modifier: Modifier = Modifier,
) {
    val barcodeWidth = 240.dp
    val barcodeHeight = 64.dp
    val density = LocalDensity.current
    // Pixel sizes are rounded to the nearest whole pixel, e.g. at density 2.75, 240dp becomes
    // 660px and 64dp becomes 176px. Because the bitmap is this many pixels, the Image shows at
    // about the same dp size as the placeholder and error boxes.
    val widthPx = with(density) { barcodeWidth.toPx() }.roundToInt()
    val heightPx = with(density) { barcodeHeight.toPx() }.roundToInt()

    // Starts as null, so the first frames show the blank placeholder. The remember has no key, so
    // when content changes the old result stays on screen until the new one is assigned.
    var result by remember { mutableStateOf<BarcodeGenerator.GenerationResult?>(null) }

    // Keyed on content, so a new content value cancels the running effect and starts a new
    // generation; width and height are not keys.
    LaunchedEffect(content) {
        result = BarcodeGenerator.generate(content, widthPx, heightPx)
    }

    Surface(
        shape = RoundedCornerShape(2.dp),
        color = Color.White,
    ) {
        // The caller's modifier, with vertical padding appended, goes on this Column rather than
        // on the white Surface.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = modifier.padding(vertical = 8.dp),
        ) {
            // The else branch covers the null state and keeps the same footprint, so the layout
            // does not jump when a result arrives.
            AnimatedContent(
                targetState = result,
            ) { r ->
                when (r) {
                    is BarcodeGenerator.GenerationResult.Success -> Image(
                        bitmap = r.bitmap.asImageBitmap(),
                        contentDescription = null,
                    )
                    is BarcodeGenerator.GenerationResult.Failure -> CompositionLocalProvider(
                        LocalContentColor provides MaterialTheme.colorScheme.error,
                    ) {
                        // Soft fallback shown in place of the barcode.
                        Box(
                            modifier = Modifier.size(barcodeWidth, barcodeHeight),
                        ) {
                            Column(
                                modifier = Modifier.align(Alignment.Center),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // Icon and message take the error colour from the
                                // LocalContentColor provided above.
                                Icon(
                                    imageVector = Icons.Rounded.Refresh,
                                    contentDescription = null,
                                )
                                // A failure whose cause has no message shows an empty line under
                                // the icon.
                                Text(
                                    text = r.cause.message.orEmpty(),
                                    style = MaterialTheme.typography.labelSmall,
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }
                    }
                    else -> Box(modifier = Modifier.size(barcodeWidth, barcodeHeight))
                }
            }
            Text(
                text = content,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
