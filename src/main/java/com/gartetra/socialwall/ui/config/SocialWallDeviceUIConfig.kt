/*
 * Bundles the colors, two font families and a base text style for device-level social wall UI into
 * one immutable value.
 */
package com.gartetra.socialwall.ui.config

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * textStyle takes textColor and fontFamily only at construction, so copy(textColor = …) keeps the
 * old textStyle unless a new one is passed; altFontFamily is never put into it.
 */
data class SocialWallDeviceUIConfig(
    val headerTextColor: Color = Color.White,
    // #FFE00034
    val colorAccent: Color = Color(0xFFE00034),
    val textColor: Color = Color.Black,
    val subtextColor: Color = Color(0xFF808080),
    val socialTextColor: Color = Color(0xFF008566),
    val fontFamily: FontFamily = FontFamily.Default,
    val altFontFamily: FontFamily = FontFamily.Default,
        val textStyle: TextStyle = TextStyle(
        color = textColor,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(
            includeFontPadding = false
        ),
    )
)
