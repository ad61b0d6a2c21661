/*
 * Draws one compact, fixed-size product tile: the image, the promo badge, the brand and range text
 * and an optional lowest price, with a bottom row holding the price, the rating and an add-to-cart
 * button. A tap on the tile outside the button goes to onProductSelected, and the button calls
 * onAddToCart; both callbacks receive the same product. The tile reads everything from the Product
 * and flags it is given and keeps no state of its own.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.products.mini.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.skydoves.landscapist.ImageOptions
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.entities.product.hasVariants
import com.pelnevan.customer.common.entities.product.primaryImageUrl
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.common.ui.composables.product.badge.ProductPromoBadge
import com.pelnevan.customer.common.ui.composables.product.buttons.ProductAddToCartIconButton
import com.pelnevan.customer.common.ui.composables.product.price.ProductPrice
import com.pelnevan.customer.common.ui.composables.product.price.ProductPriceLayout
import com.pelnevan.customer.common.ui.composables.product.price.showLowestProductPriceCompact
import com.pelnevan.customer.common.ui.composables.product.rating.ProductRatingBar

@Composable
fun GandalfProductMiniTileItem(
    product: Product, showLowestPrice: Boolean, canAddToCart: Boolean, onAddToCart: (Product) -> Unit,
    onProductSelected: (Product) -> Unit, modifier: Modifier = Modifier
) {
    // The tile is 25dp taller (220dp instead of 195dp) when the lowest-price line is shown, so
    // that line does not squeeze the bottom row. Padding comes after clickable, so the 4dp inset
    // still responds to taps.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .width(120.dp)
            .height(if (showLowestPrice) 220.dp else 195.dp)
            .background(MaterialTheme.colorScheme.surface)
            .border(Dp.Hairline, color = DividerDefaults.color)
            .clickable { onProductSelected(product) }
            .padding(4.dp)) {

            AnimatedRemoteImage(imageUrl = product.primaryImageUrl,
                imageOptions = ImageOptions(contentScale = ContentScale.Fit),
                modifier = Modifier.fillMaxWidth().height(70.dp))

            Spacer(modifier = Modifier.height(10.dp))

            ProductPromoBadge(product = product)
            { Spacer(modifier = Modifier.height(23.dp)) }

            Spacer(modifier = Modifier.height(8.dp))

            // The bullet separator is only shown when a brand name is present
            Text(text = (product.masterBrand?.name?.let { "$it • " } ?: "") + (product.rangeName.orEmpty()),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface, fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis, maxLines = 2,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)))

            if (showLowestPrice) {
                showLowestProductPriceCompact(product, Modifier.padding(top = 5.dp))
            }

            val hasVariants = product.hasVariants

            // With fill set to true, this weighted spacer takes all the height left in the
            // fixed-height column. It pushes the price row to the bottom, so tiles line up however
            // many lines the brand text uses.
            Spacer(modifier = Modifier.weight(1f, true))

            Row(
                modifier = Modifier.fillMaxWidth()
            ) {

                // Weight 1 gives the price column all the width left after the 5dp gap and the
                // 28dp button: 120 minus 8dp of padding minus 33 leaves 79dp.
                Column(modifier = Modifier.weight(1f, true).align(Alignment.Bottom)) {

                    // showRange is true only for products that have variants.
                    ProductPrice(price = product.price, priceRange = product.priceRange, showRange = hasVariants,
                        spacing = 0.dp,
                        layoutType = ProductPriceLayout.Column(Alignment.Start, true),
                        fontSize = 11.sp, oldPriceSize = 9.sp,
                        showRangeLabels = false)

                    // A null average rating becomes 0. A zero rating is drawn fully transparent
                    // instead of being removed, so the bar still takes up its height and the price
                    // sits at the same place in every tile.
                    val rating = product.averageRating?.toFloat() ?: 0f
                    ProductRatingBar(rating = rating,
                        modifier = Modifier.alpha(if (rating > 0f) 1f else 0f))

                }

                Spacer(modifier = Modifier.width(5.dp))

                // When canAddToCart is false, the button is disabled and is also given isLoading
                // set to true. The size is set before the background and padding, so the dark
                // rounded square fills 28dp and its content is inset to 20dp.
                ProductAddToCartIconButton(isLoading = !canAddToCart, isEnabled = canAddToCart, onToggle = { onAddToCart(product) },
                    tint = MaterialTheme.colorScheme.surface,
                    modifier = Modifier
                        .size(28.dp)
                        .align(Alignment.Bottom)
                        .background(
                            shape = RoundedCornerShape(3.dp),
                            color = MaterialTheme.colorScheme.onSurface
                        )
                        .padding(4.dp))

            }

        }
}
