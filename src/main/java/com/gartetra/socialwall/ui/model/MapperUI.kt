/*
 * Turns category configs into UI categories. Each category lists the productDetails entries whose
 * keys appear in its config's product list, in that list's order. Each product gets absolute image
 * and QR URLs, variant names, a review count and social posts from the feelter response paired
 * with its code. Posts whose logo URL names one of four retailer images are dropped, and the rest
 * get reformatted dates.
 */
package com.gartetra.socialwall.ui.model

import android.icu.text.SimpleDateFormat
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.socialwall.data.model.CategoryConfig
import com.gartetra.socialwall.data.model.feelterImageUrl
import com.gartetra.socialwall.data.utils.getAbsoluteUrl
import com.gartetra.socialwall.data.utils.getImageProduct
import java.util.Locale
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import com.gartetra.feelter.FeelterSuccess

/**
 * If productDetails is null, every category gets an empty product list. A feelter value that is
 * not FeelterSuccess gives zero reviews and no posts.
 */
suspend fun List<CategoryConfig>.mapUI(
    productDetails: Map<String, Product>?,
    feelterResponses: List<Pair<String, Any?>>,
    imageBaseUrl: String,
): List<UICategory> {
    // Both formatters are built once per call and shared by all reviews. A review date that does
    // not match the input pattern makes parse throw, which fails the whole mapping.
    val formatterInput = SimpleDateFormat("yyyy-MM-dd HH:mm:ss+00:00", Locale.getDefault())
    val formatterOutput = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    return map { config ->
        UICategory(
            code = config.code,
            name = config.name,
            imageUrl = getAbsoluteUrl(config.image, imageBaseUrl).orEmpty(),
            products = productDetails
                ?.filterKeys { config.products.contains(it) }
                ?.toList()
                ?.sortedWith(object : Comparator<Pair<String, Product>> {
                    override fun compare(
                        e1: Pair<String, Product>,
                        e2: Pair<String, Product>,
                    ): Int {
                        // Only keys that config.products contains survive the filter, so both
                        // indices are non-negative. For example, config products [B, A] place A
                        // after B.
                        val index1 = config.products.indexOf(e1.first)
                        val index2 = config.products.indexOf(e2.first)
                        return index1.compareTo(index2)
                    }

                })
                ?.map { (key, product) ->
                    val feelter = feelterResponses.firstOrNull { it.first == product.code }?.second
                    val feelterReviews =
                        feelter as? FeelterSuccess
                    val totalReviews = feelterReviews?.result?.reviewsCount ?: 0
                    UIProduct(
                        brandName = product.masterBrand?.name,
                        rangeName = product.rangeName,
                        name = product.name,
                        imageUrl = getAbsoluteUrl(product.getImageProduct(), imageBaseUrl),
                        reviewsCount = totalReviews,
                        qrCode = getAbsoluteUrl(product.url, imageBaseUrl),
                        variants = product.variantMatrix?.map { it.variantValueCategory?.name ?: "" }
                            ?: emptyList(),
                        socialList = feelterReviews?.result?.feelterReviewWithLogoList?.mapNotNull {
                            val filler = it.feelterReview.media
                            // Only the first of these image URLs becomes the post's media.
                            val photos = filler.mapNotNull { it.feelterImageUrl }
                            // A post is skipped when its logo URL contains any of these names. A
                            // null logo URL never matches, so that post is kept.
                            if (listOf(
                                    "amazon.png",
                                    "boots.png",
                                    "ultabeauty.png",
                                    "sephora.png"
                                ).any { i ->
                                    it.logoUrl?.contains(
                                        i
                                    ) ?: false
                                }) return@mapNotNull null
                            UISocial(
                                text = it.feelterReview.text,
                                authorImageUrl = it.feelterReview.summary?.image?.feelterImageUrl,
                                socialImageUrl = it.logoUrl,
                                resourceUrl = runBlocking { it.feelterReview.url?.firstOrNull() },
                                date = formatterOutput.format(
                                    formatterInput.parse(it.feelterReview.date)
                                ),
                                authorName = it.feelterReview.displayName,
                                mediaSource = MediaSourceType.fromValue(it.feelterReview.sourceType),
                                media = photos.firstOrNull()
                            )
                        } ?: emptyList()
                    )
                }
                ?: emptyList()
        )
    }

}
