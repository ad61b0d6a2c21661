/*
 * Bundles the accent, header and body colors, a font family and a base text style for social wall
 * UI into one immutable value.
 */
package com.gartetra.socialwall.ui.config

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * textStyle reads textColor and fontFamily only at construction, so a copy() that changes either
 * leaves textStyle unchanged.
 */
data class SocialWallUIConfig(
    val headerTextColor: Color = Color.White,

    // #FF8064DB
    val colorAccent: Color = Color(0xFF8064DB),
    val textColor: Color = Color.Black,
    val fontFamily: FontFamily = FontFamily.Default,
    val textStyle: TextStyle = TextStyle(
        color = textColor,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(
            includeFontPadding = false
        ),
    )
)
