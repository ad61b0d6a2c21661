/*
 * Builds product fixtures as MockData extensions: top promotions, variant options, variant value
 * categories and variant matrices. Their defaults chain together. createVariantMatrix passes its
 * code into createVariantOption and createVariantValueCategory, and createVariantOption by default
 * carries one createTopPromotion. Kotlin evaluates default arguments on each call, so every call
 * builds fresh nested instances rather than sharing them.
 */
package com.pelnevan.customer.common.entities.product.mock

import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.product.PromotionProduct
import com.gartetra.asw.consumer2.network.model.product.PromotionReward
import com.gartetra.asw.consumer2.network.model.product.PromotionType
import com.gartetra.asw.consumer2.network.model.product.RewardType
import com.gartetra.asw.consumer2.network.model.product.Stock
import com.gartetra.asw.consumer2.network.model.product.TopPromotion
import com.gartetra.asw.consumer2.network.model.product.VariantCategory
import com.gartetra.asw.consumer2.network.model.product.VariantMatrix
import com.gartetra.asw.consumer2.network.model.product.VariantOption
import com.gartetra.asw.consumer2.network.model.product.VariantValueCategory
import com.pelnevan.customer.common.entities.mock.MockData

/**
 * By default the reward is a GWP-type PromotionReward and the code and name come from
 * loremIpsum(5) and loremIpsum(20). Type and reward accept null, so tests can build a promotion
 * without them.
 */
internal fun MockData.createTopPromotion(
    type: PromotionType? = PromotionType.TRY_ME,
    reward: PromotionReward? = PromotionReward(rewardType = RewardType.GWP),
    rewardProduct: PromotionProduct = createPromotionProduct(),
    code: String? = loremIpsum(5),
    name: String? = loremIpsum(20),
) = TopPromotion(
    promoCode = code,
    name = name,
    promotionType = type,
    reward = reward,
    rewardProduct = rewardProduct,
)

/**
 * elements is always null and isLeaf always true, so the result is a single leaf. The option and
 * value-category defaults reuse code. For example, code "7" yields an option and a value category
 * that both have code "7" unless either is passed in.
 */
internal fun MockData.createVariantMatrix(
    code: String? = "0",
    variants: List<VariantOption>? = null,
    isEnabled: Boolean? = false,
    category: VariantCategory? = null,
    option: VariantOption? = createVariantOption(code),
    valueCategory: VariantValueCategory? = createVariantValueCategory(code),
) = VariantMatrix(
    elements = null,
    isLeaf = true,
    parentVariantCategory = category,
    variantOption = option,
    variantValueCategory = valueCategory,
)

/**
 * The default price comes from createDiscountedPrice and the default stock from createStock.
 * promotions holds one default top promotion while topPromotion stays null. imageUrl fills url.
 */
internal fun MockData.createVariantOption(
    code: String? = "0",
    price: Price? = createDiscountedPrice(),
    stock: Stock? = createStock(),
    topPromotions: List<TopPromotion>? = listOf(createTopPromotion()),
    isAvailable: Boolean? = null,
    promotion: TopPromotion? = null,
    imageUrl: String? = null,
    image: ImageResource? = null,
    galleryImages: List<ImageResource>? = null,
) = VariantOption(
    code = code,
    priceData = price,
    stock = stock,
    promotions = topPromotions,
    topPromotion = promotion,
    url = imageUrl,
)

/**
 * position fills sequence. The defaults are name "50ML" at position 1 with code "0", which matches
 * the default code of the other variant fixtures.
 */
internal fun MockData.createVariantValueCategory(
    code: String? = "0",
    name: String? = "50ML",
    position: Int? = 1,
    values: List<VariantOption>? = null,
) = VariantValueCategory(
    code = code,
    name = name,
    sequence = position,
)
