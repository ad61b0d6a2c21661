/*
 * Derives display and availability facts from catalog Product and TopPromotion models: names,
 * images, prior price, variant detection, engraving, purchase state and gift promotion kinds.
 * Several properties build on one another: displayName depends on hasVariants and nameWithSize,
 * primaryImageUrl depends on getImageUrl, and isNotPurchasable and isEngravingAvailable depend on
 * stock state.
 */
package com.pelnevan.customer.common.entities.product

import com.gartetra.asw.consumer2.network.extension.product.isOutOfStock
import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.ImageType
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.product.PromotionType
import com.gartetra.asw.consumer2.network.model.product.RewardType
import com.gartetra.asw.consumer2.network.model.product.Stock
import com.gartetra.asw.consumer2.network.model.product.StockLevelStatus
import com.gartetra.asw.consumer2.network.model.product.TopPromotion

/**
 * Engraving needs a non-null product, stock that is not out, and engraving enabled on both the
 * product and its master brand. A null flag counts as false.
 */
fun Product?.isEngravingAvailable(): Boolean =
    this != null && engravingEnabled == true &&
            !stock.isOutOfStock &&
            masterBrand?.engravingEnabled == true


/**
 * A variant matrix, when present, decides alone: more than one entry means variants. Without one,
 * a price range counts only if both ends exist and differ. For example, 10 and 15 give true, while
 * 10 and 10 give false.
 */
val Product.hasVariants: Boolean
    get() = variantMatrix?.let {
        it.size > 1
    } ?: priceRange?.run {
        minPrice != null && maxPrice != null && minPrice!!.value != maxPrice!!.value
    } ?: false

/**
 * Falls back from the PLP format to the PRODUCT format, then to the first image of any format.
 */
val Product.primaryImageUrl: String?
    get() =
        getImageUrl(ImageFormat.PLP) ?: getImageUrl(ImageFormat.PRODUCT) ?: images?.firstOrNull()?.url

val Product.displayName: String
    get() = if (hasVariants) name.orEmpty() else nameWithSize

val Product.priorPrice: Price?
    get() = otherPrices?.firstOrNull { it.priceSource == "PRIOR" }

val Product.nameWithSize: String
    get() {
        val name = this.name.orEmpty()
        // A size is appended after a bullet, so "Rose" with "50ml" gives "Rose • 50ml". Without a
        // size, the name stays unchanged.
        return size?.let { "$name \u2022 $it" } ?: name
    }

val Product.defaultSkuOrCode: String?
    get() = this.defaultSku ?: this.code

fun Product.getVariantValueCategoryName(variantCode: String? ): String? =
    this.variantMatrix?.firstOrNull { it.variantOption?.code == variantCode }?.variantValueCategory?.name

// Prefers the primary image of the given format, otherwise the first one of that format
fun Product.getImageUrl(format: ImageFormat): String? =
    this.images?.filter { it.format == format }?.let { formatImages ->
        formatImages.firstOrNull { it.imageType == ImageType.PRIMARY } ?: formatImages.firstOrNull()
    }?.url

/**
 * Returns an empty list, not null, when the product has no images.
 */
fun Product.getImagesOfType(format: ImageFormat, type: ImageType): List<ImageResource> =
    this.images?.filter { it.format == format && it.imageType == type } ?: listOf()


/**
 * Null stock, OUT_OF_STOCK status, or a stock level of exactly zero all count as out of stock.
 */
val Stock?.isOutOfStock: Boolean
    get() = this == null || this.stockLevelStatus == StockLevelStatus.OUT_OF_STOCK || this.stockLevel == 0L


/**
 * A missing promotion type counts as a free gift, provided the reward is GWP.
 */
val TopPromotion.isFreeGiftPromotion: Boolean
    get() = (promotionType == null || promotionType == PromotionType.FREE_GIFT)
            && reward?.rewardType == RewardType.GWP

val Product.isNotPurchasable: Boolean
    get() = stock.isOutOfStock || purchasable == false

val TopPromotion.isTryMePromotion: Boolean
    get() = promotionType == PromotionType.TRY_ME && reward?.rewardType == RewardType.GWP
