/*
 * Holds the image base URL, currency code, font family and text styles that the Swogo UI reads,
 * all as one immutable value. The default styles build on each other: brandTextStyle takes
 * fontFamily, the range-name and product-name styles copy brandTextStyle, and the two total styles
 * reuse priceTextStyle. So overriding fontFamily changes every default style, while overriding a
 * base style also changes the defaults taken from it.
 */
package com.gartetra.swogo

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Default arguments are evaluated left to right and can only read earlier parameters, so a style
 * must stay below any style it copies or reuses.
 */
@Stable
public data class SwogoConfigUI(
	val imageBaseUrl: String? = null,
	val currencyIso: String = "GBP",

	val fontFamily: FontFamily = FontFamily.Default,
	val brandTextStyle: TextStyle = TextStyle(
		color = Color.Black,
		fontFamily = fontFamily,
		fontSize = 14.sp,
		fontWeight = FontWeight.Normal,
	),
	val rangeNameTextStyle: TextStyle = brandTextStyle.copy(
		fontSize = 17.sp,
		fontWeight = FontWeight.Bold,
	),
	val productNameTextStyle: TextStyle = brandTextStyle.copy(
		fontSize = 14.sp,
		lineHeight = 16.sp,
	),
	val priceTextStyle: TextStyle = TextStyle(
		color = Color.Black,
		fontFamily = fontFamily,
		fontSize = 18.sp,
		fontWeight = FontWeight.Bold,
	),
	val savePriceTextStyle: TextStyle = TextStyle(
		color = Color(0xFFE00034),
		fontFamily = fontFamily,
		fontSize = 12.sp,
		fontWeight = FontWeight.Bold,
		lineHeight = 14.sp,
	),
	val alternativesTextStyle: TextStyle = TextStyle(
		color = Color(0xFF008566),
		fontFamily = fontFamily,
		fontSize = 13.sp,
		fontWeight = FontWeight.Bold,
	),
	val totalLabelTextStyle: TextStyle = priceTextStyle,
	val totalTextStyle: TextStyle = totalLabelTextStyle,
	val addToBagButtonTextStyle: TextStyle = TextStyle(
		color = Color.White,
		fontFamily = fontFamily,
		fontSize = 14.sp,
		lineHeight = 16.sp,
	),
)
