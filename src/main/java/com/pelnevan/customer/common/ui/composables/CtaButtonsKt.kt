/*
 * Renders call-to-action buttons whose uppercase label shrinks to fit, and whose label gives way
 * to a small spinner while loading. CtaButton does the work: it wraps a Material 3 Button and
 * measures the label inside a SubcomposeLayout against the constraints the button passes in.
 * LargeCtaButton and SmallCtaButton fix the height and elevation from CtaButtons and pass the rest
 * of their arguments through.
 */
@file:JvmName("CtaButtonsKt")

package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.Indication
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CtaButton(
    text: String,
    cornerRadius: Dp,
    height: Dp,
    textStyle: TextStyle,
    colors: ButtonColors,
    elevation: ButtonElevation,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    indication: Indication = ripple(),
    onClick: () -> Unit
) {
    // Remembered so press state survives recomposition; the same source goes to both the Button
    // and the indication modifier, so both react to the same presses.
    val interactionSource = remember { MutableInteractionSource() }
    // Clicks are ignored while loading
    val effectiveOnClick: () -> Unit = if (!loading) onClick else { {} }
    val shape = RoundedCornerShape(cornerRadius)
    Button(
        onClick = effectiveOnClick,
        modifier = modifier.height(height).indication(interactionSource, indication),
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        interactionSource = interactionSource
    ) {
        // Reused across recompositions so the fitting loop does not build a new measurer on every
        // pass.
        val textMeasurer = rememberTextMeasurer()
        // Subcomposition is needed because the font size depends on the incoming constraints,
        // which are known only at measure time.
        SubcomposeLayout { constraints ->
            val measurables = subcompose(Unit) {
                // The uppercase form is used for both measuring and drawing, so the measured size
                // matches what is shown.
                val upperCase = text.uppercase()
                var style = textStyle
                // Shrinks the font until the label fits on as few lines as its own line breaks allow
                val minLines = textMeasurer.measure(upperCase, style = style).lineCount
                while (textMeasurer.measure(upperCase, style = style, constraints = constraints).lineCount > minLines) {
                    // Each pass scales the size by 0.9, e.g. 16sp, 14.4sp, 12.96sp, until the
                    // label fits within the incoming constraints or the size stops changing.
                    val smaller = style.fontSize * 0.9
                    // Stops the loop once scaling no longer changes the size, so it cannot run
                    // forever.
                    if (smaller == style.fontSize) break
                    style = style.copy(fontSize = smaller)
                }
                Text(upperCase, style = style)
                // A disabled button draws the spinner at 38% alpha of the current content colour.
                val progressColor = if (enabled) {
                    LocalContentColor.current
                } else {
                    LocalContentColor.current.copy(alpha = 0.38f)
                }
                // Both children are always composed in this order, so index 0 is the label and
                // index 1 the spinner.
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = progressColor,
                    strokeWidth = 2.dp
                )
            }
            val placeables = measurables.map { it.measure(constraints) }
            val textPlaceable = placeables[0]
            val progressPlaceable = placeables[1]
            // Only the label sets the size, so the button keeps the same width when loading
            // switches on.
            val layoutWidth = textPlaceable.width
            val layoutHeight = textPlaceable.height
            // Sized to the label; while loading, the progress indicator is centred in its place
            layout(layoutWidth, layoutHeight) {
                // Only one child is placed; the other is measured but never drawn.
                if (loading) {
                    progressPlaceable.place(
                        (layoutWidth - progressPlaceable.width) / 2,
                        (layoutHeight - progressPlaceable.height) / 2
                    )
                } else {
                    textPlaceable.place(0, 0)
                }
            }
        }
    }
}

/**
 * Uses the large height, the shared corner radius and default elevation; callers may override only
 * colours and label style.
 */
@Composable
fun LargeCtaButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    colors: ButtonColors = CtaButtons.defaultColors,
    textStyle: TextStyle = CtaButtons.boldLabelTextStyle,
    onClick: () -> Unit
) {
    CtaButton(
        text,
        CtaButtons.cornerRadius,
        CtaButtons.largeButtonHeight,
        textStyle,
        colors,
        ButtonDefaults.buttonElevation(),
        modifier,
        enabled,
        loading,
        onClick = onClick
    )
}

/**
 * Uses the small height and the regular label style; callers may override colours and corner
 * radius.
 */
@Composable
fun SmallCtaButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    colors: ButtonColors = CtaButtons.defaultColors,
    cornerRadius: Dp = CtaButtons.cornerRadius,
    onClick: () -> Unit
) {
    CtaButton(
        text,
        cornerRadius,
        CtaButtons.smallButtonHeight,
        CtaButtons.labelTextStyle,
        colors,
        ButtonDefaults.buttonElevation(),
        modifier,
        enabled,
        loading,
        onClick = onClick
    )
}
