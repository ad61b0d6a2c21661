/*
 * Renders a product-of-the-day block from a Gandalf component. The public entry point unwraps the
 * component's product and checks whether an add-to-cart for it is pending, then hands both to a
 * private layout. That layout shows a title and a bordered card with image, brand, range,
 * subheading, price, optional prior price, badges and an add-to-cart button. Card taps call
 * onProductSelected with 0 as the Int argument. Button taps open the mini PDP for products with
 * variants and otherwise call onAddToCart with 0. No state is held here; the pending list passed
 * by the caller drives the button's loading state.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.aswgandalf.model.GandalfProductOfDayComponent
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.getImageUrl
import com.pelnevan.customer.common.entities.product.priorPrice
import com.pelnevan.customer.common.entities.product.getVariantValueCategoryName
import com.pelnevan.customer.common.entities.product.hasVariants
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.AutoSizeText
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.common.ui.composables.product.badge.ProductRoundBadges
import com.pelnevan.customer.common.ui.composables.product.price.ProductPrice
import com.pelnevan.customer.common.ui.composables.product.price.ProductPriceLayout

/**
 * Entry point that adapts the caller's callbacks to the private layout and draws nothing when the
 * component has no product.
 */
@Composable
internal fun GandalfProductOfDayComposable(
    item: GandalfProductOfDayComponent,
    addToCartIdsInProgress: List<String>,
    modifier: Modifier = Modifier,
    onProductSelected: (Product, Int) -> Unit,
    onOpenMiniPdp: (String) -> Unit,
    onAddToCart: (Product, Int) -> Unit
) {
    // A null gandalfProduct skips the whole block, so the modifier is never applied and no space
    // is taken.
    item.gandalfProduct?.let {
        // The loading flag is a membership test of the product's defaultSkuOrCode in the pending
        // list. For example, with the list ["A1"] and code "A1", the button shows loading, and
        // with an empty list it never does. The selection lambda fixes the Int argument at 0.
        GandalfProductOfDayComposableInternal(
            title = item.title,
            product = it,
            modifier = modifier,
            isAddInProgress = addToCartIdsInProgress.contains(it.defaultSkuOrCode),
            onProductSelected = { product -> onProductSelected(product, 0) },
            onOpenMiniPdp = onOpenMiniPdp,
            onAddToCart = onAddToCart
        )
    }
}

/**
 * Private layout that takes a one-argument selection callback, with the position already fixed by
 * the caller.
 */
@Composable
private fun GandalfProductOfDayComposableInternal(
    title: String?,
    product: Product,
    isAddInProgress: Boolean,
    modifier: Modifier = Modifier,
    onProductSelected: (Product) -> Unit,
    onOpenMiniPdp: (String) -> Unit,
    onAddToCart: (Product, Int) -> Unit
) {
    Column(modifier = modifier.padding(horizontal = 8.dp)) {
        // A non-null title is uppercased. A null title falls back to the string resource shown
        // as-is. An empty title stays empty and does not fall back.
        Text(
            text = title?.uppercase() ?: stringResource(id = R.string.product_of_day_title),
            modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
            color = Color.Black,
            fontSize = 27.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = primaryFont,
            textAlign = TextAlign.Center,
        )
        // Modifier order matters here. The border wraps the padding, and clickable comes after
        // padding, so taps on the 8dp start, end and bottom strips do not select the product.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(BorderStroke(1.dp, Color.Black.copy(alpha = 0.2f)))
                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                .clickable {
                    onProductSelected(product)
                }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 16.dp),
            ) {
                // The size is set before the padding, so the 104dp box includes the 16dp start
                // padding and leaves 88dp for the image.
                AnimatedRemoteImage(
                    imageUrl = product.getImageUrl(ImageFormat.PRODUCT),
                    modifier = Modifier
                        .size(104.dp)
                        .padding(start = 16.dp),
                )
                // weight(1F) gives this column whatever width the image and the badges to its
                // right leave over.
                Column(
                    modifier = Modifier
                        .padding(start = 24.dp)
                        .weight(1F),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // A missing brand yields an empty line that still takes a 4dp spacedBy gap.
                    Text(
                        text = product.masterBrand?.name.orEmpty().uppercase(),
                        style = TextStyle(
                            fontSize = 11.sp,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Center,
                            letterSpacing = 0.42.em,
                        ),
                    )

                    // Range names longer than one line are cut to a single line.
                    Text(
                        text = product.rangeName.orEmpty(),
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = TextStyle(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.ExtraLight,
                            textAlign = TextAlign.Center,
                            letterSpacing = 0.42.em,
                        ),
                    )

                    val hasVariants = product.hasVariants
                    // Products without variants show the variant value category name of their
                    // default SKU or code. Products with variants show the product name instead,
                    // since no single variant is chosen yet. Null results become empty text.
                    val subheading = if (!hasVariants) {
                        product.getVariantValueCategoryName(product.defaultSkuOrCode).orEmpty()
                    } else {
                        product.name.orEmpty()
                    }
                    AutoSizeText(
                        text = subheading,
                        modifier = Modifier.padding(bottom = 4.dp),
                        style = TextStyle(
                            fontSize = 11.sp,
                            color = Color.Black,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Center,
                        ),
                    )

                    // hasVariants is passed as showRange, so the priceRange is requested only for
                    // products with variants.
                    ProductPrice(
                        price = product.price,
                        priceRange = product.priceRange,
                        showRange = hasVariants,
                        spacing = 0.dp,
                        layoutType = ProductPriceLayout.Column(horizontalAlignment = Alignment.Start),
                    )

                    // The prior-price line appears only when both priorPrice and its
                    // formattedValue are non-null. The value is formatted into the prior_price
                    // resource.
                    product.priorPrice?.formattedValue?.let { formattedValue ->
                        AutoSizeText(
                            text = stringResource(id = R.string.prior_price, formattedValue),
                            style = TextStyle(
                                fontSize = 9.sp,
                                color = Color(0xFFB3B3B3),
                                textAlign = TextAlign.Center,
                            ),
                        )
                    }

                }
                // Badges sit at the row's end, after the weighted text column.
                ProductRoundBadges(
                    product = product,
                )
            }
            // The button sits inside the clickable card, but it handles its own taps, so pressing
            // it does not also select the product.
            LargeCtaButton(
                text = stringResource(id = R.string.add_to_cart),
                modifier = Modifier.fillMaxWidth(),
                loading = isAddInProgress,
                onClick = {
                    // Products with variants open the mini PDP so a variant can be chosen first
                    if(product.hasVariants) {
                        // A null defaultSkuOrCode is passed on as an empty string rather than
                        // skipping the call.
                        onOpenMiniPdp(product.defaultSkuOrCode.orEmpty())
                    } else {
                        // The same 0 is passed as the Int argument as in the entry point's
                        // selection lambda.
                        onAddToCart(product, 0)
                    }
                },
            )
        }
    }
}
