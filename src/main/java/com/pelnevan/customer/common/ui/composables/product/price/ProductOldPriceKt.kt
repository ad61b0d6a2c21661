package com.pelnevan.customer.common.ui.composables.product.price

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import com.gartetra.asw.consumer2.network.model.Price
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.secondaryText

/**
 * Price is shown as a single line text
 * @param isOldPriceShown old price is shown If this flag is True. If its False then nothing or an empty text is shown
 * @param price price contains old price and saving strings
 * @param showOldValue if True both old price and saving, if False only the saving is shown.
 * @param fontSize passed to Text fontSize attribute
 * @param strikeThrough passed as includeFontPadding of the text's platform style
 * @param showEmptyPrice if True an empty text is shown when the old price is not shown
 * @param modifier for styling
 */
@Composable
fun ProductOldPrice(
    isOldPriceShown: Boolean,
    price: Price?,
    showOldValue: Boolean,
    fontSize: TextUnit,
    strikeThrough: Boolean,
    showEmptyPrice: Boolean,
    modifier: Modifier = Modifier
) {
    // The result is null only when the old price is hidden and showEmptyPrice is false, and then
    // no Text is composed at all.
    val annotatedText = if (isOldPriceShown) {
        val oldColor = MaterialTheme.colorScheme.secondaryText
        val newColor = MaterialTheme.colorScheme.onSurface
        // A null price still yields the resource text with empty arguments, so the labels show
        // without amounts.
        val oldPriceStr = stringResource(id = R.string.product_old_price, price?.formattedOldValue ?: "")
        val newPriceStr = stringResource(id = R.string.product_save_price, price?.savePrice ?: "")
        // The keys include both colors, so a theme change rebuilds the text even when the strings
        // are unchanged.
        remember(oldPriceStr, newPriceStr, newColor, oldColor) {
            buildAnnotatedString {
                if (showOldValue) {
                    withStyle(SpanStyle(color = oldColor)) {
                        append(oldPriceStr)
                        // The separator sits inside the old-price span, so it takes the old color
                        // and is dropped with it when showOldValue is false.
                        append(" • ")
                    }
                }
                withStyle(SpanStyle(color = newColor, fontWeight = FontWeight.Bold)) {
                    append(newPriceStr)
                }
            }
        }
    } else {
        if (showEmptyPrice) {
            AnnotatedString("")
        } else {
            null
        }
    }
    // An empty AnnotatedString still composes a Text, which keeps its line height in the layout.
    annotatedText?.let { text ->
        Text(
            text = text,
            modifier = modifier,
            fontSize = fontSize,
            textAlign = TextAlign.Center,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = strikeThrough))
        )
    }
}
