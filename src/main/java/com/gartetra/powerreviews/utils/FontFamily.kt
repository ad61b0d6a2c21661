package com.gartetra.powerreviews.utils

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.gartetra.powerreviews.TextResIds

/**
 * The reviews typeface: eight entries from seven font files. fontSemiBold serves two weights, and fontMediumItalic
 * is the italic one.
 */
val fontFamily: FontFamily = FontFamily(
    Font(TextResIds.fontLight, FontWeight.Light),
    Font(TextResIds.fontRegular, FontWeight.Normal),
    Font(TextResIds.fontMedium, FontWeight.Medium),
    Font(TextResIds.fontMediumItalic, FontWeight.Medium, FontStyle.Italic),
    Font(TextResIds.fontSemiBold, FontWeight.SemiBold),
    Font(TextResIds.fontSemiBold, FontWeight.Bold),
    Font(TextResIds.fontExtraLight, FontWeight.ExtraLight),
    Font(TextResIds.fontExtraBold, FontWeight.ExtraBold),
)
