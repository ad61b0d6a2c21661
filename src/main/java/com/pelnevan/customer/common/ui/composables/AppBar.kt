/*
 * Compose building blocks for a top app bar: a text label and a text button for its slots, back
 * and close icon buttons, and a thin progress line. DefaultAppBar stacks a Material 3 TopAppBar
 * over a divider in a Column, picking a plain Divider or a ProgressDivider from showDivider and
 * progressSteps. The title is upper-cased and cut to two lines, and title, navigation and action
 * colors default to onPrimary over a primary container. The DefaultAppBar object gives matching
 * container and icon colors as a TopAppBarColors for bars assembled elsewhere.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Plain, non-clickable label with a fixed dark color in bold labelMedium, padded 12dp on each
 * side.
 */
@Composable
fun AppBarTextLabel(
    text: String,
) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 12.dp),
        style = MaterialTheme.typography.labelMedium.copy(
            color = Color(0xFF212529),
            fontWeight = FontWeight.Bold
        )
    )
}

@Composable
fun AppBarTextButton(
    text: String,
    onClick: () -> Unit,
) {
    // Content color comes from onTertiaryContainer instead of the bar's actionIconContentColor.
    TextButton(
        onClick = onClick,
        colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colorScheme.onTertiaryContainer
        ),
    ) {
        Text(
            text = text
        )
    }
}

/**
 * Overload taking only the action; it passes a white tint to the tinted overload, which is also
 * that overload's default.
 */
@Composable
fun BackNavigationIconButton(
    action: () -> Unit,
) {
    BackNavigationIconButton(
        tint = Color.White,
        action = action
    )
}

@Composable
fun BackNavigationIconButton(
    tint: Color = Color.White,
    action: () -> Unit,
) {
    IconButton(
        onClick = action
    ) {
        Icon(
            imageVector = Icons.Rounded.ArrowBack,
            contentDescription = "",
            tint = tint,
        )
    }
}

/**
 * Closes the screen it sits on, e.g. a full-screen search.
 */
@Composable
fun AppBarCloseButton(
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick) {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = "",
        )
    }
}

/**
 * Default fill color for ProgressDivider.
 */
private val ProgressColor = Color(0xFFE00034)

@Composable
fun ProgressDivider(
    steps: Pair<Int, Int>,
    color: Color = ProgressColor,
    trackColor: Color = DividerDefaults.color,
) {
    // Share of completed steps, never above the total
    val factor = steps.first.coerceAtMost(steps.second).toFloat() / steps.second
    // For steps (3, 4) the factor is 0.75, so the fill covers three quarters of the width; (5, 4)
    // is capped to 1.0.
    Box(modifier = Modifier.fillMaxWidth()) {
        // The full-width track is drawn first, and Box stacks later children on top of earlier
        // ones.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = trackColor)
        )
        // The fill is drawn over the track from the start edge, with its width scaled by factor.
        Box(
            modifier = Modifier
                .fillMaxWidth(factor)
                .height(1.dp)
                .background(color = color)
        )
    }
}

/**
 * The default navigation icon is a back button whose action is an empty lambda. The modifier is
 * applied only to the TopAppBar, not to the Column or the divider.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DefaultAppBar(
    title: String,
    modifier: Modifier = Modifier,
    showDivider: Boolean = true,
    navigationIcon: @Composable () -> Unit = { BackNavigationIconButton({}) },
    actions: @Composable (RowScope.() -> Unit) = {},
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    containerColor: Color = MaterialTheme.colorScheme.primary,
    progressSteps: Pair<Int, Int>? = null,
) {
    Column {
        TopAppBar(
            title = {
                Text(
                    text = title.uppercase(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleMedium
                )
            },
            modifier = modifier,
            navigationIcon = navigationIcon,
            actions = actions,
            windowInsets = windowInsets,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = containerColor,
                titleContentColor = MaterialTheme.colorScheme.onPrimary,
                navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                actionIconContentColor = MaterialTheme.colorScheme.onPrimary,
            )
        )
        // When showDivider is false, no line is drawn, and progressSteps is ignored.
        if (showDivider) {
            if (progressSteps == null) {
                Divider()
            } else {
                ProgressDivider(
                    steps = progressSteps
                )
            }
        }
    }
}

/**
 * Shares its name with the DefaultAppBar function. No titleContentColor is passed, so the title
 * keeps the TopAppBarDefaults default.
 */
object DefaultAppBar {
    @OptIn(ExperimentalMaterial3Api::class)
    val colors: TopAppBarColors
        @Composable get() = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary,
            navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
            actionIconContentColor = MaterialTheme.colorScheme.onPrimary,
        )
}
