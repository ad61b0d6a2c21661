/*
 * Draws one wishlist row: a product image, a text column with brand, range, name, optional rating,
 * price and prior price, and a trailing action. WishlistItem lays out the row and passes the
 * loading flag and callbacks to AddToCartButton, which chooses between a spinner, a cart icon and
 * a notification icon. Taps outside the icon button reach onProductClicked through the clickable
 * outer column. No state is kept here, so the caller must supply a new isLoading value to swap the
 * spinner and the button.
 */
package com.pelnevan.customer.ui.tab.account.wishlist.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.product.Product
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.product.getImageUrl
import com.pelnevan.customer.common.entities.product.priorPrice
import com.pelnevan.customer.common.entities.product.hasVariants
import com.gartetra.asw.consumer2.network.extension.product.isOutOfStock
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.common.ui.composables.product.price.ProductPrice
import com.pelnevan.customer.common.ui.composables.product.price.ProductPriceLayout
import com.pelnevan.customer.common.ui.composables.product.rating.ProductRatingBar

@Composable
fun WishlistItem(
    product: Product,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onAddToCart: () -> Unit,
    onProductClicked: () -> Unit,
    onRequestStockNotification: () -> Unit
) {
    // Modifier order matters: background and clickable come before padding, so both the colour and
    // the tap area cover the 16dp inset as well as the content.
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background)
            .clickable(onClick = onProductClicked)
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The image's own 16dp padding plus its 60dp size take 92dp of the row's width, on top
            // of the outer padding.
            AnimatedRemoteImage(
                imageUrl = product.getImageUrl(ImageFormat.PRODUCT),
                modifier = Modifier
                    .padding(16.dp)
                    .size(60.dp),
                imageOptions = ImageOptions(contentScale = ContentScale.Fit),
            )
            // weight(1f) gives the text column all the width left after the image and the button,
            // which keeps the button pinned at the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A missing brand, range or name becomes empty text rather than being dropped, so
                // each line still takes its height and the lines below keep their positions.
                Text(
                    text = product.masterBrand?.name?.uppercase() ?: "",
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = product.rangeName ?: "",
                    style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 4.dp)
                )
                Text(
                    text = product.name ?: "",
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    modifier = Modifier.padding(top = 4.dp)
                )
                // A null rating counts as 0.0, so the bar shows only for strictly positive
                // ratings; for example, both null and 0.0 fall through to the Spacer.
                if ((product.averageRating ?: 0.0) > 0) {
                    ProductRatingBar(
                        rating = product.averageRating?.toFloat() ?: 0f,
                        modifier = Modifier.padding(top = 4.dp),
                    )
                } else {
                    // Holds 16dp of space where the rating bar would be, so the price does not
                    // jump straight up under the name.
                    Spacer(modifier = Modifier.height(16.dp))
                }
                Spacer(modifier = Modifier.height(16.dp))
                // showRange follows hasVariants, so a product with variants gets its price range
                // instead of a single price.
                ProductPrice(
                    price = product.price,
                    priceRange = product.priceRange,
                    showRange = product.hasVariants,
                    spacing = 0.dp,
                    layoutType = ProductPriceLayout.Column(
                        horizontalAlignment = Alignment.Start
                    )
                )
                // This line appears only when both priorPrice and its formattedValue are non-null;
                // the formatted value fills the argument of the localized label.
                product.priorPrice?.formattedValue?.let { strikethroughPrice ->
                    Text(
                        text = stringResource(ResourceIds.priorPriceLabel, strikethroughPrice),
                        textAlign = TextAlign.Center,
                        fontSize = 9.sp,
                        color = Color(0xFFB3B3B3)
                    )
                }
            }
            // Placed in the Row after the weighted column, so it always draws at the trailing
            // edge.
            AddToCartButton(
                isLoading = isLoading,
                product = product,
                onAddToCart = onAddToCart,
                onRequestStockNotification = onRequestStockNotification
            )
        }
    }
}

/**
 * Shows a progress indicator while loading; otherwise an add-to-cart button,
 * or a stock-notification button when the product is out of stock.
 */
@Composable
private fun AddToCartButton(
    isLoading: Boolean,
    product: Product,
    onAddToCart: () -> Unit,
    onRequestStockNotification: () -> Unit
) {
    // Loading takes precedence over stock state: while isLoading is true, only the spinner shows,
    // so neither onAddToCart nor onRequestStockNotification can be triggered.
    if (!isLoading) {
        // An out-of-stock product swaps the cart action for a stock-notification request on the
        // same button slot.
        if (!product.isOutOfStock()) {
            IconButton(onClick = onAddToCart) {
                Icon(imageVector = Icons.Filled.ShoppingCart, contentDescription = null)
            }
        } else {
            IconButton(onClick = onRequestStockNotification) {
                Icon(imageVector = Icons.Filled.Notifications, contentDescription = null)
            }
        }
    } else {
        // The 20dp spinner plus 12dp of padding on each side gives a 44dp-wide slot in place of
        // the button.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .size(20.dp)
        )
    }
}
