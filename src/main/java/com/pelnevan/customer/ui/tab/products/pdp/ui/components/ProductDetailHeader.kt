/*
 * Stacks the product detail header layers in one Box: the gallery at full width, round badges at
 * the top end, the promo badge at the top start and the Taggstar message along the bottom, each
 * overlay inset 16dp. Box draws later children over earlier ones, so the gallery stays beneath the
 * badges and message.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.ImageType
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.pelnevan.customer.common.entities.product.getImagesOfType
import com.pelnevan.customer.common.ui.composables.product.badge.ProductPromoBadge
import com.pelnevan.customer.common.ui.composables.product.badge.ProductRoundBadges

@Composable
fun ProductDetailHeader(
    product: Product,
    taggstarState: TaggstarInteractor.TaggstarUiState?,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        // Gallery images ordered by their gallery index, missing indexes first
        val images = remember(product) {
            // Filtering and sorting rerun only when product changes; sortedBy is stable, so images
            // sharing an index, including null ones counted as 0, keep their original relative
            // order.
            product.getImagesOfType(ImageFormat.PRODUCT, ImageType.GALLERY)
                .sortedBy { it.galleryIndex ?: 0 }
        }
        ProductDetailGallery(
            images = images,
            modifier = Modifier.fillMaxWidth(),
        )

        ProductRoundBadges(
            product = product,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp)
        )

        ProductPromoBadge(
            product = product,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(16.dp)
        )

        // The nullable Taggstar state is passed through unchanged, and ProductDetailTaggstar
        // decides what a null state shows.
        ProductDetailTaggstar(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(16.dp),
            product = product,
            state = taggstarState
        )
    }
}
