/*
 * Fits a string to the available width by measuring it off-screen with a TextMeasurer inside a
 * SubcomposeLayout and shrinking only the style's font size until the measured line count is no
 * more than the string's own line count. It then composes a non-wrapping single-line Text with
 * that style and places it at the origin.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer

@Composable
// AutoSizeText composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    textMeasurer: TextMeasurer = rememberTextMeasurer(),
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
) {
    SubcomposeLayout(modifier) { constraints ->
        val placeable =
            subcompose("text") {
                // Starts from the caller's style and changes only fontSize through copy, so
                // colour-independent attributes such as weight and family carry into the final
                // Text unchanged.
                var textStyle = style

                // measure
                var textLayoutResult: TextLayoutResult
                // Shrinks the font by 10% per pass until each line of the text fits on one line within
                // the incoming constraints, e.g. 20sp, then 18sp, then 16.2sp.
                val maxLineCount = text.count { it == '\n' } + 1
                // Measures at least once. The maxWidth check ends the loop when the width is zero,
                // keeping the current size instead of shrinking again. For example, "a\nb" allows
                // 2 lines, so a measurement of 3 lines shrinks the size and measures again.
                do {
                    textLayoutResult =
                        textMeasurer.measure(
                            text = text,
                            style = textStyle,
                            constraints = constraints,
                        )
                    // reduce font size
                    if (textLayoutResult.lineCount > maxLineCount && constraints.maxWidth > 0) {
                        textStyle = textStyle.copy(fontSize = textStyle.fontSize * 0.9f)
                    }
                } while (textLayoutResult.lineCount > maxLineCount && constraints.maxWidth > 0)

                // final Text composable
                Text(
                    text = text,
                    color = color,
                    softWrap = false,
                    maxLines = 1,
                    style = textStyle,
                )
            }.first().measure(constraints)

        // The layout reports exactly the measured Text's size, so a smaller font also shrinks the
        // space given back to the parent.
        layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }
}
