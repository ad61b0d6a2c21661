/*
 * Renders one product card for a list: a tappable bordered box with an image, a text column of
 * brand, range, name and price, and a right-hand column with badges above wishlist and cart
 * buttons. The card keeps no state of its own. The caller passes lists of ids that are in the
 * wishlist or have requests in progress, and the card checks the product's defaultSkuOrCode
 * against each list to get three flags. User actions leave only through the three callbacks: a
 * card tap selects the product, the wishlist toggle reports the wanted new state, and the cart
 * button reports the product.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.generaltab

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.product.Product
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.ColorIds
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.displayName
import com.pelnevan.customer.common.entities.product.getImageUrl
import com.pelnevan.customer.common.entities.product.hasVariants
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.common.ui.composables.product.badge.ProductRoundBadges
import com.pelnevan.customer.common.ui.composables.product.buttons.ProductAddToCartIconButton
import com.pelnevan.customer.common.ui.composables.product.buttons.ProductWishlistToggle
import com.pelnevan.customer.common.ui.composables.product.price.ProductPrice
import com.pelnevan.customer.common.ui.composables.product.price.ProductPriceLayout

/**
 * The three id lists are matched against defaultSkuOrCode, so they must hold that same key, or the
 * flags stay false. The modifier has no default, so every caller must pass one.
 */
@Composable
fun GandalfGeneralTabProductItem(
    product: Product,
    addToCartIdsInProgress: List<String>,
    addToWishlistIdsInProgress:List<String>,
    productIdsInWishlist: List<String>,
    modifier: Modifier,
    onAddToCart: (Product) -> Unit,
    onFavorite: (Product, Boolean) -> Unit,
    onProductSelected: (Product) -> Unit
) {
    // Modifiers apply in chain order, so the click region, the 140dp height cap, the background
    // and the thin rounded border all cover the same box.
    Box(
        modifier = modifier
            .clickable {
                onProductSelected(product)
            }
            .sizeIn(maxHeight = 140.dp)
            .background(
                MaterialTheme.colorScheme.background,
            )
            .border(
                0.5.dp, colorResource(ColorIds.border),
                RoundedCornerShape(2.dp)
            )) {

        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(all = 8.dp), verticalAlignment = Alignment.CenterVertically) {

            AnimatedRemoteImage(
                product.getImageUrl(ImageFormat.LIST),
                modifier = Modifier.size(80.dp),
                imageOptions = ImageOptions(
                    contentScale = ContentScale.Fit
                ),
            )
            Spacer(modifier = Modifier.width(10.dp))

            ProductInfo(product)
            // A weighted spacer takes the width left after the image and the text column, which
            // pushes the badge and button column to the right edge.
            Spacer(modifier = Modifier.weight(1.0f))
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                ProductRoundBadges(
                    product,
                    modifier = Modifier.align(Alignment.End),
                    badgeSize = 30.dp
                )
                // This weighted spacer fills the column's spare height, so the badges stay at the
                // top and the buttons sit at the bottom within the card's capped height.
                Spacer(modifier = Modifier.weight(1.0f))

                // Each flag is a linear contains lookup. For example, if productIdsInWishlist
                // holds "A1" and defaultSkuOrCode is "A1", isInWishlist is true.
                Buttons(
                    product = product,
                    isInWishlist = productIdsInWishlist.contains(product.defaultSkuOrCode),
                    isWishlistLoading = addToWishlistIdsInProgress.contains(product.defaultSkuOrCode),
                    isAddingToCart = addToCartIdsInProgress.contains(product.defaultSkuOrCode),
                    onFavorite = onFavorite,
                    onAddToCart = onAddToCart
                )
            }
        }
    }
}

/**
 * Stacks the text lines and the price, centred vertically across the full row height. A null brand
 * or range name becomes an empty string, so that line still renders but shows no text.
 */
@Composable
fun ProductInfo(product: Product) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxHeight()
    ) {

        Text(
            text = product.masterBrand?.name?.uppercase() ?: "",
            fontSize = 13.sp,
            textAlign = TextAlign.Start)
        Text(
            text = product.rangeName ?: "",
            modifier = Modifier.padding(top = 4.dp),
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal),
        )
        // The display name is cut to one line with an ellipsis, so long names cannot push the
        // price out of the 140dp card.
        Text(
            text = product.displayName, modifier = Modifier
                .padding(top = 4.dp), fontSize = 13.sp,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Spacer(modifier = Modifier.height(5.dp))
        // Price, price range and the variants flag go straight to the shared price composable,
        // which is laid out as a start-aligned column.
        ProductPrice(
            product.price,
            product.priceRange,
            product.hasVariants,
            0.dp,
            layoutType = ProductPriceLayout.Column(Alignment.Start))

    }
}

/**
 * Stateless pair of icon buttons. The loading flags are passed through so each button can show its
 * own progress.
 */
@Composable
fun Buttons(
    product: Product,
    isInWishlist: Boolean,
    isWishlistLoading: Boolean,
    isAddingToCart: Boolean,
    onFavorite: (Product, Boolean) -> Unit,
    onAddToCart: (Product) -> Unit
){
    // The toggle sends the negated current state, so onFavorite gets the target state: a product
    // already in the wishlist yields onFavorite(product, false).
    Row {
        // Wishlist toggle button
        ProductWishlistToggle(
            added = isInWishlist,
            isLoading = isWishlistLoading,
            modifier = Modifier.size(28.dp), onToggle = { onFavorite(product, !isInWishlist) }
        )

        Spacer(modifier = Modifier.width(10.dp))

        // Add to cart icon button
       ProductAddToCartIconButton(isLoading = isAddingToCart, modifier = Modifier.size(28.dp), onToggle = { onAddToCart(product) }
        )
    }
}
