/*
 * Renders a featured-product card: a title, then a box holding the product's brand, range, name
 * and price beside its image, with a spinner drawn over them while loading. The UiState supplies
 * the text. A local flag, set from the image's load callback, is combined with the state's own
 * loading flag. Together they decide when the spinner shows and when the details and image fade
 * from transparent to opaque. FeaturedProductLayout measures the two Layout children by index, so
 * their order matters.
 */
package com.pelnevan.customer.ui.tab.products.categories.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.product.Product
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.product.getImageUrl
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.ImageFadeSpec
import com.pelnevan.customer.common.ui.composables.RemoteImage

/**
 * Takes the product wrapped in UiState so the card can be composed before data arrives; each
 * product field falls back to an empty string while dataValue() yields null.
 */
@Composable
fun FeaturedProduct(
    product: UiState<Product>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(color = MaterialTheme.colorScheme.background)
    ) {
        Text(
            text = stringResource(R.string.featured_product_title),
            color = MaterialTheme.colorScheme.onBackground,
            style = TextStyle(
                fontSize = 17.sp,
                fontFamily = primaryFont
            )
        )
        
        Spacer(modifier = Modifier.height(16.dp))
        
        // The Box centres the spinner over the Layout, which keeps its measured size while fully
        // transparent, because graphicsLayer alpha does not affect layout.
        Box(
            contentAlignment = Alignment.Center
        ) {
            // In inspection mode the flag starts false, so only product.isLoading can hold the
            // spinner; otherwise it starts true and stays so until the image callback reports a
            // load.
            val isInEditMode = LocalInspectionMode.current
            // True while the image has not loaded: onValueChanged sets it to !loaded, so a
            // callback with true clears it and false restores it.
            var showImage by remember { mutableStateOf(!isInEditMode) }
            // The progress indicator is shown while the product or its image is still loading
            val isLoading = product.isLoading || showImage
            // Fades the whole Layout, details and image together, toward 0 while isLoading and
            // toward 1 otherwise; for example, once the image reports loaded and product.isLoading
            // is false, the target becomes 1 and ImageFadeSpec drives the fade-in.
            val remoteImageAlpha by animateFloatAsState(
                targetValue = if (isLoading) 0f else 1f,
                animationSpec = ImageFadeSpec,
                label = "remoteImageAlpha"
            )
            
            // The details column must come first and the image second, since FeaturedProductLayout
            // reads measurables[0] and [1]; the column's height sets the card height and caps the
            // image height, and the image is pinned to the right edge.
            Layout(
                content = {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // The safe-call chain yields an empty string when the product or its
                        // master brand is missing, and the brand is shown upper-cased.
                        Text(
                            text = product.dataValue()?.masterBrand?.name.orEmpty().uppercase(),
                            fontSize = 12.sp
                        )
                        
                        Text(
                            text = product.dataValue()?.rangeName.orEmpty(),
                            style = TextStyle(
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                        
                        Text(
                            text = product.dataValue()?.name.orEmpty(),
                            fontSize = 12.sp
                        )
                        
                        // This zero-size child still gets a 4dp gap on each side from spacedBy, so
                        // the price sits 8dp below the name rather than 4dp.
                        Spacer(modifier = Modifier)
                        
                        Text(
                            text = product.dataValue()?.price?.formattedValue.orEmpty(),
                            style = TextStyle(
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                    }
                    
                    RemoteImage(
                        imageUrl = product.dataValue()?.getImageUrl(ImageFormat.PRODUCT),
                        modifier = Modifier
                            .border(Dp.Hairline, Color.Black.copy(alpha = 0.2f), RoundedCornerShape(2.dp))
                            .padding(4.dp),
                        imageOptions = ImageOptions(contentScale = ContentScale.Fit),
                        widthHint = R.drawable.placeholder_image,
                        onValueChanged = { loaded ->
                            showImage = !loaded
                        }
                    )
                },
                modifier = Modifier.graphicsLayer { alpha = remoteImageAlpha },
                measurePolicy = FeaturedProductLayout
            )
            
            // Declared after the Layout, so it draws on top of it.
            LoadingIndicator(visible = isLoading)
        }
    }
}

/**
 * The spinner fades in and out with the loading flag.
 */
@Composable
private fun LoadingIndicator(visible: Boolean) {
    AnimatedVisibility(
        visible = visible
    ) {
        CircularProgressIndicator()
    }
}
