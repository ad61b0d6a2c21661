package com.pelnevan.customer.common.ui.composables.product.price

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.product.priorPrice
import com.pelnevan.customer.common.ui.composables.product.delivery.ProductDeliveryOption

/**
 * Shows the lowest price of the given [product] as a delivery option row
 * @param product its lowest price is shown; nothing is shown if it is null or has none
 * @param modifier composable is modified with this
 * @param content composable content after the price shown to the user
 */
@Composable
fun showLowestProductPrice(
    product: Product?,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
) {
    // With a null product, no prior price or no formatted value, nothing renders, not even
    // content.
    product?.priorPrice?.formattedValue?.let { formattedValue ->
        val text = stringResource(R.string.product_lowest_price_label)
        // Keyed on the label and the price, so the annotated string is rebuilt only when either
        // changes.
        val annotatedText = remember(text, formattedValue) {
            val builder = AnnotatedString.Builder()

            with(builder) {
                append(text)
                // Only the price is semibold. Label and price are appended with no separator, so
                // any spacing must come from the string resource.
                withStyle(
                    SpanStyle(
                        fontWeight = FontWeight.SemiBold
                    )
                ) {
                    append(formattedValue)
                }
            }
            builder.toAnnotatedString()
        }

        ProductDeliveryOption(
            modifier = modifier.padding(vertical = 8.dp),
            text = annotatedText,
            iconRes = R.drawable.ic_delivery
        )
        // content runs after the delivery row and only when a price is shown. The default adds
        // nothing.
        content.invoke()
    }
}

/**
 * Product lowest price displayed on a label
 * @param product Price is generated here
 * @param modifier composable is modified with this
 */
@Composable
fun showLowestProductPriceCompact(
    product: Product,
    modifier: Modifier = Modifier
) {
    // Nothing is composed when there is no prior price, so the background does not appear either.
    product.priorPrice?.formattedValue?.let {
        Text(
            text = stringResource(id = R.string.product_lowest_price, it),
            modifier = modifier.background(MaterialTheme.colorScheme.surface),
            color = Color(0xFFB3B3B3),
            fontSize = 9.sp,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
    }
}
