/*
 * Two full-width, square-cornered buttons for a brand page, each with 16/12/8/12 dp content
 * padding. The secondary button uses outlined colors with black 14 sp text. The primary button
 * uses default colors with white 17 sp semibold text and a trailing chevron image that rotates as
 * `isActive` changes. Both switch off minimum interactive size enforcement within their own scope.
 */
package com.pelnevan.customer.ui.tab.products.brands.composable

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.ImageIds
import com.pelnevan.customer.common.theme.mixedFontFamily
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.CtaButtons

@Composable
fun BrandPageSubButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // With enforcement off, the button's height comes from its padding and text alone, not from
    // the minimum touch-target size.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        Button(
            onClick = { onClick() },
            modifier = modifier.fillMaxWidth(),
            shape = RectangleShape,
            colors = CtaButtons.outlinedColors,
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 12.dp,
                end = 8.dp,
                bottom = 12.dp,
            )
        ) {
            // Inside the Button's row content, `weight(1f)` lets the text take all leftover width.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = Color.Black,
                fontSize = 14.sp,
                fontFamily = mixedFontFamily,
                lineHeight = 22.sp,
            )
        }
    }
}

@Composable
fun BrandPageButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    isActive: Boolean = false,
) {
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {

        // The chevron is turned upside down while the button is active
        val rotationZ = remember { mutableStateOf(if (isActive) 180f else 360f) }
        // The Animatable is seeded once, so a button that is active from the start shows the
        // chevron at 180 degrees without animating.
        val rotation = remember { Animatable(rotationZ.value) }
        // This effect restarts whenever `isActive` changes. For example, false to true animates
        // 360 down to 180, and true to false animates 180 back up to 360. On first composition it
        // targets the value already held, so the chevron does not move.
        LaunchedEffect(isActive) {
            rotation.animateTo(if (isActive) 180f else 360f)
        }

        Button(
            onClick = { onClick() },
            modifier = modifier.fillMaxWidth(),
            shape = RectangleShape,
            colors = CtaButtons.defaultColors,
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 12.dp,
                end = 8.dp,
                bottom = 12.dp,
            )
        ) {
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 17.sp,
                fontFamily = primaryFont,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 22.sp,
            )
            // `rotation.value` is read during composition, so each animation frame recomposes this
            // image with the new angle.
            Image(
                painter = painterResource(id = ImageIds.BRAND_CHEVRON_ICON),
                contentDescription = "",
                modifier = Modifier
                    .rotate(rotation.value),
            )
        }
    }
}
