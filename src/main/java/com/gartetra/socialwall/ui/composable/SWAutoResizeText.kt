/*
 * Shrinks text until it fits. The font sizes are sorted largest first and the text is laid out at
 * the current one. Each layout that overflows moves the index one size smaller, until nothing
 * overflows or the smallest size is reached. The index is Compose state keyed on the text and the
 * sorted sizes, so new text starts again from the largest size. Each step costs one more
 * recomposition and layout.
 */
package com.gartetra.socialwall.ui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Wraps any value so it can be passed as fontSizes; SWAutoResizeText reads it back through value.
 */
fun <T> T.toImmutableWrapper() = ImmutableWrapper(this)

/**
 * Text drawn at the largest of fontSizes that fits in maxLines and the space given; it steps down
 * one size each time the laid-out text overflows. letterSpacing is in em.
 */
@Composable
fun SWAutoResizeText(
    text: String,
    modifier: Modifier = Modifier,
    fontSizes: ImmutableWrapper<List<TextUnit>> = listOf(12.sp, 16.sp, 20.sp, 24.sp).toImmutableWrapper(),
    alignment: Alignment = Alignment.TopStart,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: Float = 0f,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = TextStyle.Default,
) {
    // Sorted by raw number, largest first, so index 0 is the biggest size; for example, 12, 16, 20
    // and 24 sp become 24, 20, 16 and 12.
    val sizes = remember(fontSizes) { fontSizes.value.sortedByDescending { it.value } }
    var index by remember(text, sizes) { mutableIntStateOf(0) }
    Box(modifier = modifier, contentAlignment = alignment) {
        // With an empty list, getOrElse falls back to Unspecified, and lastIndex is -1, so index
        // stays 0.
        Text(
            text = text,
            color = color,
            fontSize = sizes.getOrElse(index) { TextUnit.Unspecified },
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing.em,
            maxLines = maxLines,
            overflow = TextOverflow.Clip,
            style = style,
            onTextLayout = { result ->
                if (result.hasVisualOverflow && index < sizes.lastIndex) index++
            },
        )
    }
}
