/*
 * Collects the sizes, text styles, shape, colours and elevation that call-to-action buttons share.
 * The plain values are fixed once. The colour getters are composable and read
 * MaterialTheme.colorScheme on each access, so they follow the current theme. The two filled
 * variants differ only in their container colour: primary for the default, tertiary for the green
 * one.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object CtaButtons {
    val smallButtonHeight: Dp = 34.dp
    val largeButtonHeight: Dp = 50.dp
    val borderWidth: Dp = 1.dp
    /**
     * Kept apart from the theme's 16 dp cornerRadius. cornerShape is built from this 8 dp value.
     */
    val cornerRadius: Dp = 8.dp
    val labelTextStyle = TextStyle(fontSize = 14.sp)
    val boldLabelTextStyle = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold)
    val cornerShape = RoundedCornerShape(cornerRadius)

    val defaultContainerColor: Color
        @Composable get() = MaterialTheme.colorScheme.primary

    val defaultColors: ButtonColors
        @Composable get() = ButtonDefaults.buttonColors(containerColor = defaultContainerColor)

    val greenVariantContainerColor: Color
        @Composable get() = MaterialTheme.colorScheme.tertiary

    val greenVariantColors: ButtonColors
        @Composable get() = ButtonDefaults.buttonColors(containerColor = greenVariantContainerColor)

    /**
     * Built with buttonColors, not outlinedButtonColors. The container is white while the button
     * is enabled and transparent when it is disabled.
     */
    val outlinedColors: ButtonColors
        @Composable get() = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            disabledContainerColor = Color.Transparent,
        )

    /**
     * Only the content colour is set, to secondary; every other colour keeps the outlined
     * defaults.
     */
    val secondaryOutlinedColors: ButtonColors
        @Composable get() = ButtonDefaults.outlinedButtonColors(
            contentColor = MaterialTheme.colorScheme.secondary,
        )

    /**
     * Pressed and hovered states sit one dp above the given elevation.
     */
    @Composable
    fun elevatedButtonElevation(defaultElevation: Dp = 2.dp): ButtonElevation =
        ButtonDefaults.buttonElevation(
            defaultElevation = defaultElevation,
            pressedElevation = defaultElevation + 1.dp,
            focusedElevation = defaultElevation,
            hoveredElevation = defaultElevation + 1.dp,
            disabledElevation = defaultElevation,
        )
}
