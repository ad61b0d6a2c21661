/*
 * Lays out a product's header block in a ConstraintLayout: brand, range name, product name with
 * variant, price, save price, price details, an animated rating bar and a stock label. Every child
 * is placed between two guidelines inset by `spacing`. The left column chains downward from brand
 * to range to name to price details. Price and save price sit on the right, aligned to the
 * baselines of the range and name rows. A null product still composes, with empty texts, and the
 * save price and stock label are left out.
 */
package com.pelnevan.customer.common.ui.composables.product.info

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.product.getVariantValueCategoryName
import com.pelnevan.customer.common.entities.product.isOutOfStock
import com.pelnevan.customer.common.theme.withHalfAlpha
import com.pelnevan.customer.common.ui.composables.product.delivery.ProductStockText
import com.pelnevan.customer.common.ui.composables.product.price.ProductPriceDetails
import com.pelnevan.customer.common.ui.composables.product.rating.ProductRatingBar

/**
 * The `visible` flag only drives the rating bar's enter and exit animation; the brand, range,
 * name, price details and price are composed whatever its value.
 */
@Composable
internal fun ProductInfo(
    product: Product?,
    visible: Boolean,
    modifier: Modifier = Modifier,
    spacing: Dp = 16.dp,
    onRatingBarClicked: () -> Unit
) {
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        // All references are created up front so a child can link to a sibling composed later,
        // such as the range name ending at `price.start`.
        val (
            brandName,
            rangeName,
            productName,
            price,
            savePrice,
            priceDetails,
            productRatingBar,
            stockText
        ) = createRefs()

        // Horizontal insets shared by all children
        val startGuideline = createGuidelineFromStart(spacing)
        val endGuideline = createGuidelineFromEnd(spacing)

        // A missing price or an oldValue of 0.0 counts as no old price; an oldValue of 12.5
        // switches the price text to the "now" string resource.
        val hasOldPrice = (product?.price?.oldValue ?: 0.0) > 0.0
        // With no price this is empty, so the price Text renders blank rather than being dropped.
        val formattedPrice = product?.price?.formattedValue ?: ""

        Text(
            text = product?.masterBrand?.name ?: "",
            modifier = Modifier
                .constrainAs(brandName) {
                    top.linkTo(parent.top)
                    start.linkTo(startGuideline)
                }
        )

        Text(
            text = product?.rangeName ?: "",
            modifier = Modifier
                .constrainAs(rangeName) {
                    top.linkTo(brandName.bottom, margin = 4.dp)
                    start.linkTo(startGuideline)
                    // Ending at the price's start with fillToConstraints makes a long range name
                    // wrap instead of running under the price that shares its baseline.
                    end.linkTo(price.start)
                    width = Dimension.fillToConstraints
                },
            style = TextStyle(
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium
            )
        )

        // listOfNotNull drops only a null variant name, since the name falls back to "". A product
        // with no name but a variant "Red" therefore shows " • Red".
        Text(
            text = listOfNotNull(
                product?.name ?: "",
                product?.let { it.getVariantValueCategoryName(it.code) }
            ).joinToString(" \u2022 "),
            modifier = Modifier
                .withHalfAlpha()
                .constrainAs(productName) {
                    top.linkTo(rangeName.bottom, margin = 4.dp)
                    start.linkTo(startGuideline)
                    // Uses the same null check that guards the save-price Text, so the name is
                    // only bounded by `savePrice` when that Text is actually composed.
                    end.linkTo(if (product?.price?.savePrice != null) savePrice.start else endGuideline)
                    width = Dimension.fillToConstraints
                },
            fontSize = 13.sp
        )

        ProductPriceDetails(
            product,
            Modifier.constrainAs(priceDetails) {
                end.linkTo(endGuideline)
                start.linkTo(startGuideline)
                top.linkTo(productName.bottom, margin = 4.dp)
                width = Dimension.fillToConstraints
            }
        )

        // While shown, the minimum size keeps at least a 120 by 20 dp slot under the price
        // details, even when the product has no rating.
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier
                .heightIn(min = 20.dp)
                .widthIn(min = 120.dp)
                .constrainAs(productRatingBar) {
                    start.linkTo(startGuideline)
                    top.linkTo(priceDetails.bottom, margin = 4.dp)
                },
            enter = fadeIn() + scaleIn(),
            exit = fadeOut() + scaleOut()
        ) {
            // A null averageRating becomes 0f, and any rating not above zero leaves the animated
            // slot empty.
            val rating = product?.averageRating?.toFloat() ?: 0f
            if (rating > 0f) {
                // `clickable` comes after `padding`, so the tap area covers the bar itself but not
                // its vertical padding.
                ProductRatingBar(
                    rating,
                    Modifier
                        .padding(vertical = 4.dp)
                        .clickable { onRatingBarClicked() },
                    5,
                    20.dp
                )
            }
        }

        Text(
            text = if (hasOldPrice) {
                stringResource(R.string.product_price_now, formattedPrice)
            } else {
                formattedPrice
            },
            modifier = Modifier
                .constrainAs(price) {
                    baseline.linkTo(rangeName.baseline)
                    end.linkTo(endGuideline)
                },
            style = TextStyle(
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold
            )
        )

        // This Text is composed only when savePrice is non-null, which matches the end constraint
        // chosen for the product name.
        product?.price?.savePrice?.let { savePriceValue ->
            Text(
                text = stringResource(R.string.product_price_save, savePriceValue),
                modifier = Modifier
                    .constrainAs(savePrice) {
                        end.linkTo(endGuideline)
                        baseline.linkTo(productName.baseline)
                    },
                color = MaterialTheme.colorScheme.error,
                style = TextStyle(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }

        // With a null product no stock label is composed. It shares the rating bar's row, sitting
        // at the end with a margin of 8 dp instead of 4.
        product?.let { !it.stock.isOutOfStock }?.let { inStock ->
            ProductStockText(
                inStock,
                Modifier.constrainAs(stockText) {
                    end.linkTo(endGuideline)
                    top.linkTo(priceDetails.bottom, margin = 8.dp)
                }
            )
        }
    }
}
