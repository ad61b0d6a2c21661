package com.gartetra.powerreviews.utils

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.gartetra.powerreviews.TextResIds

/**
 * The reviews typeface: eight entries from seven font files. font5 serves two weights, and font3
 * is the italic one.
 */
val fontFamily: FontFamily = FontFamily(
    Font(TextResIds.font7, FontWeight.Light),
    Font(TextResIds.font4, FontWeight.Normal),
    Font(TextResIds.font6, FontWeight.Medium),
    Font(TextResIds.font3, FontWeight.Medium, FontStyle.Italic),
    Font(TextResIds.font5, FontWeight.SemiBold),
    Font(TextResIds.font5, FontWeight.Bold),
    Font(TextResIds.font2, FontWeight.ExtraLight),
    Font(TextResIds.font1, FontWeight.ExtraBold),
)
