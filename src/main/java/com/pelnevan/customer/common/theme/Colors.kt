/*
 * Derives the app's control colours and extra colour roles from the current Material colour
 * scheme. The switch and checkbox getters are composable and read MaterialTheme.colorScheme on
 * every access, so they follow whatever scheme is in effect. The ColorScheme extensions only
 * rename or fade existing roles, so several of them resolve to the same colour.
 */
package com.pelnevan.customer.common.theme

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A checked switch has an onPrimary thumb on an onBackground track. The unchecked track is black
 * at 10% opacity, so whatever lies beneath it shows through.
 */
val SwitchDefaultColors: SwitchColors
    @Composable get() = SwitchDefaults.colors(
        checkedThumbColor = MaterialTheme.colorScheme.onPrimary,
        checkedTrackColor = MaterialTheme.colorScheme.onBackground,
        uncheckedTrackColor = Color.Black.copy(alpha = 0.1f),
    )

val CheckboxDefaultColors: CheckboxColors
    @Composable get() = CheckboxDefaults.colors(checkedColor = MaterialTheme.colorScheme.secondary)

/** Secondary (dimmed) text, e.g. old prices and labels. */
val ColorScheme.secondaryText: Color get() = onSurface.copy(alpha = 0.6f)

val ColorScheme.textPrimary: Color get() = onSurface

/** Background of highlighted boxes (cart summary, notices). */
val ColorScheme.backgroundColor: Color get() = surfaceVariant

/**
 * Gives the same colour as backgroundColor and alternateBackground.
 */
val ColorScheme.surfaceSecondary: Color get() = surfaceVariant

val ColorScheme.onSurfaceSecondary: Color get() = inverseSurface

val ColorScheme.onBackgroundVariant: Color get() = onSurfaceVariant

/** Every other row of a list. */
val ColorScheme.alternateBackground: Color get() = surfaceVariant
