package com.pelnevan.customer.common.theme

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.R

/** Corner radius of bottom sheets and cards. */
val cornerRadius: Dp = 16.dp

val cardShape = RoundedCornerShape(cornerRadius)

/**
 * The app's Material theme: light colours on white, with the brand colour as primary. The brand
 * colour is also the container of the welcome panels (white text on it), and text buttons on the
 * brand-coloured top bars are white.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorResource(R.color.primary),
            secondaryContainer = colorResource(R.color.primary),
            onTertiaryContainer = Color.White,
            background = Color.White,
            surface = Color.White,
        ),
        content = content,
    )
}

/** Dims secondary text and icons to half opacity. */
fun Modifier.withHalfAlpha(): Modifier = alpha(0.5f)

/** Greys out an element that cannot be used yet. */
fun Modifier.disabled(): Modifier = alpha(0.38f)

/** The standard size of small icons. */
fun Modifier.iconSize(): Modifier = size(24.dp)
