package com.pelnevan.customer.common.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.pelnevan.customer.common.ViewIds

val primaryFont: FontFamily = FontFamily(Font(ViewIds.primaryFont, FontWeight.SemiBold))

val secondaryFont: FontFamily = FontFamily(Font(ViewIds.secondaryFont, FontWeight.Normal))

/**
 * Four entries: the regular face with the default weight, then the three weighted ones.
 */
val mixedFontFamily: FontFamily = FontFamily(
    Font(ViewIds.mixedRegular),
    Font(ViewIds.mixedSecondary, FontWeight.Bold),
    Font(ViewIds.mixedTertiary, FontWeight.Medium),
    Font(ViewIds.mixedQuaternary, FontWeight.SemiBold),
)
