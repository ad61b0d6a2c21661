package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.catalog.Category

/**
 * Every property is nullable, so a key missing from the JSON maps to null. writeToParcel keeps
 * null distinct from false, zero or an empty list for every field.
 */
data class Product(
    @SerializedName("digitalProduct")
    private val digitalProduct: Boolean?,
    @SerializedName("availableForPickup")
    private val availableForPickup: Boolean?,
    @SerializedName("averageRating")
    private var averageRating: Double?,
    @SerializedName("baseOptions")
    private val baseOptions: List<BaseOption>?,
    @SerializedName("baseProduct")
    private val baseProduct: String?,
    @SerializedName("baseProductName")
    private val baseProductName: String?,
    @SerializedName("bestOfferId")
    private val bestOfferId: String?,
    @SerializedName("categories")
    private val categories: List<Category>?,
    @SerializedName("categoriesHierarchy")
    private val categoriesHierarchy: List<ProductCategoriesHierarchy>?,
    @SerializedName("categoryNameHierarchy")
    private val categoryNameHierarchy: String?,
    @SerializedName("classifications")
    private val classifications: List<Classification>?,
    @SerializedName("code")
    private val code: String?,
    @SerializedName("configurable")
    private val configurable: Boolean?,
    @SerializedName("configuratorType")
    private val configuratorType: String?,
    @SerializedName("dailyOffer")
    private val dailyOffer: DailyOffer?,
    @SerializedName("defaultName")
    private val defaultName: String?,
    @SerializedName("defaultSku")
    private val defaultSku: String?,
    @SerializedName("deliveryInfo")
    private val deliveryInfo: String?,
    @SerializedName("description")
    private val description: String?,
    @SerializedName("digitalInfo")
    private val digitalInfo: String?,
    @SerializedName("digitalInfoTitle")
    private val digitalInfoTitle: String?,
    @SerializedName("displayOnly")
    private val displayOnly: Boolean?,
    @SerializedName("displayUnit")
    private val displayUnit: String?,
    @SerializedName("ean")
    private val ean: String?,
    @SerializedName("egiftCard")
    private val egiftCard: Boolean?,
    @SerializedName("engravingEnabled")
    private val engravingEnabled: Boolean?,
    @SerializedName("excludeFromDiscounts")
    private val excludeFromDiscounts: Boolean?,
    @SerializedName("export")
    private val export: Boolean?,
    @SerializedName("charity")
    private val charity: Boolean?,
    @SerializedName("futureStocks")
    private val futureStocks: FutureStock?,
    @SerializedName("galleryImages")
    private val galleryImages: List<ImageResource>?,
    @SerializedName("giftOptionMessageMandatory")
    private val giftOptionMessageMandatory: Boolean?,
    @SerializedName("giftOptionMessageEnabled")
    private val giftOptionMessageEnabled: Boolean?,
    @SerializedName("giftWrappable")
    private val giftWrappable: Boolean?,
    @SerializedName("gloss")
    private val gloss: Double?,
    @SerializedName("hexColor")
    private val hexColor: String?,
    @SerializedName("homeDeliveryOnly")
    private val homeDeliveryOnly: Boolean?,
    @SerializedName("images")
    private val images: List<ImageResource>?,
    @SerializedName("isGiftWrapAvailable")
    private val isGiftWrapAvailable: Boolean?,
    @SerializedName("isLoyaltyProduct")
    private val isLoyaltyProduct: Boolean?,
    @SerializedName("isOfflineProduct")
    private val isOfflineProduct: Boolean?,
    @SerializedName("loyaltyProductPoints")
    private val loyaltyProductPoints: Int?,
    @SerializedName("manufacturer")
    private val manufacturer: String?,
    @SerializedName("masterBrand")
    private val masterBrand: MasterBrand?,
    @SerializedName("giftOptionType")
    private val giftOptionType: String?,
    @SerializedName("maxOrderQuantity")
    private val maxOrderQuantity: Int?,
    @SerializedName("memberPricePerUnit")
    private val memberPricePerUnit: Price?,
    @SerializedName("minOrderQuantity")
    private val minOrderQuantity: Int?,
    @SerializedName("modifiedTime")
    private val modifiedTime: String?,
    @SerializedName("multidimensional")
    private val multidimensional: Boolean?,
    @SerializedName("name")
    private val name: String?,
    @SerializedName("numberOfReviews")
    private val numberOfReviews: Int?,
    @SerializedName("fastlane")
    private val fastlane: Boolean?,
    @SerializedName("productCategory")
    private val productCategory: Category?,
    @SerializedName("productDetailComponents")
    private val productDetailComponents: List<String>?,
    @SerializedName("pharmacy")
    private val pharmacy: Boolean?,
    @SerializedName("pharmacyOtcWarning")
    private val pharmacyOtcWarning: String?,
    @SerializedName("powerReviewsReviewSummary")
    private val powerReviewsSummary: PowerReviewsSummary?,
    @SerializedName("documentationUrl")
    private val documentationUrl: String?,
    @SerializedName("documentationUrlTitle")
    private val documentationUrlTitle: String?,
    @SerializedName("informativeText1")
    private val informativeText1: String?,
    @SerializedName("informativeText1Title")
    private val informativeText1Title: String?,
    @SerializedName("otcProductIndicatorTitle")
    private val otcProductIndicatorTitle: String?,
    @SerializedName("personalAdvice")
    private val personalAdvice: String?,
    @SerializedName("personalAdviceTitle")
    private val personalAdviceTitle: String?,
    @SerializedName("formulation")
    private val formulation: String?,
    @SerializedName("formulationTitle")
    private val formulationTitle: String?,
    @SerializedName("uses")
    private val uses: String?,
    @SerializedName("usesTitle")
    private val usesTitle: String?,
    @SerializedName("consultDoctorTitle")
    private val consultDoctorTitle: String?,
    @SerializedName("consultDoctorUrl")
    private val consultDoctorUrl: String?,
    @SerializedName("medicalInfoOtcWarningTitle")
    private val medicalInfoOtcWarningTitle: String?,
    @SerializedName("potentialLoyaltyPoints")
    private val potentialLoyaltyPoints: Int?,
    @SerializedName("potentialPromotions")
    private val potentialPromotions: List<Promotion>?,
    @SerializedName("price")
    private val price: Price?,
) : Parcelable {
    // Nullable values are written as a presence flag (0/1) followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Parcel stores no field names or types, only values in sequence. Whatever reads this
        // Parcel must consume the fields in exactly this order with the same encodings. Moving,
        // inserting or removing any write shifts every value after it.
        if (digitalProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes two Ints: null writes 0, false writes 1, 0, and true writes 1, 1.
            // Only 0 and 1 ever follow the flag.
            parcel.writeInt(if (digitalProduct) 1 else 0)
        }
        if (availableForPickup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (availableForPickup) 1 else 0)
        }
        // averageRating is a var, so Kotlin cannot smart-cast the property after a null check.
        // Copying it to a local val gives writeDouble a stable non-null Double.
        val averageRating = this.averageRating
        if (averageRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(averageRating)
        }
        // A list is written as the flag, then its size, then each element through its own
        // writeToParcel. The reader needs the size to know how many elements follow. An empty list
        // writes 1, 0 and so stays distinct from null, which writes only 0.
        if (baseOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(baseOptions.size)
            // Elements are written inline rather than with writeParcelable, so no class name goes
            // into the Parcel. The reader has to rebuild the same element type at this position.
            baseOptions.forEach { it.writeToParcel(parcel, flags) }
        }
        // writeString encodes null on its own, so no presence flag precedes a string. A null
        // string and an empty one are written differently.
        parcel.writeString(baseProduct)
        parcel.writeString(baseProductName)
        parcel.writeString(bestOfferId)
        if (categories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categories.size)
            categories.forEach { it.writeToParcel(parcel, flags) }
        }
        if (categoriesHierarchy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoriesHierarchy.size)
            categoriesHierarchy.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(categoryNameHierarchy)
        if (classifications == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(classifications.size)
            classifications.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(code)
        if (configurable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (configurable) 1 else 0)
        }
        parcel.writeString(configuratorType)
        // A nested object is written inline after its flag, with no class name, so the reader must
        // know the concrete type from its position alone.
        if (dailyOffer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // flags is passed down unchanged, so nested writers see the same write flags as this
            // object.
            dailyOffer.writeToParcel(parcel, flags)
        }
        parcel.writeString(defaultName)
        parcel.writeString(defaultSku)
        parcel.writeString(deliveryInfo)
        parcel.writeString(description)
        parcel.writeString(digitalInfo)
        parcel.writeString(digitalInfoTitle)
        if (displayOnly == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (displayOnly) 1 else 0)
        }
        parcel.writeString(displayUnit)
        parcel.writeString(ean)
        if (egiftCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (egiftCard) 1 else 0)
        }
        if (engravingEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (engravingEnabled) 1 else 0)
        }
        if (excludeFromDiscounts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (excludeFromDiscounts) 1 else 0)
        }
        if (export == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (export) 1 else 0)
        }
        if (charity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (charity) 1 else 0)
        }
        if (futureStocks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            futureStocks.writeToParcel(parcel, flags)
        }
        if (galleryImages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(galleryImages.size)
            galleryImages.forEach { it.writeToParcel(parcel, flags) }
        }
        if (giftOptionMessageMandatory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (giftOptionMessageMandatory) 1 else 0)
        }
        if (giftOptionMessageEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (giftOptionMessageEnabled) 1 else 0)
        }
        if (giftWrappable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (giftWrappable) 1 else 0)
        }
        // gloss is a val, so the null check smart-casts it directly and no local copy is needed,
        // unlike averageRating.
        if (gloss == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(gloss)
        }
        parcel.writeString(hexColor)
        if (homeDeliveryOnly == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (homeDeliveryOnly) 1 else 0)
        }
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            images.forEach { it.writeToParcel(parcel, flags) }
        }
        if (isGiftWrapAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isGiftWrapAvailable) 1 else 0)
        }
        if (isLoyaltyProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLoyaltyProduct) 1 else 0)
        }
        if (isOfflineProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isOfflineProduct) 1 else 0)
        }
        // An Int keeps 0 distinct from null. For example, 0 writes 1, 0, 12 writes 1, 12, and null
        // writes only 0.
        if (loyaltyProductPoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(loyaltyProductPoints)
        }
        parcel.writeString(manufacturer)
        if (masterBrand == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            masterBrand.writeToParcel(parcel, flags)
        }
        parcel.writeString(giftOptionType)
        if (maxOrderQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxOrderQuantity)
        }
        if (memberPricePerUnit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            memberPricePerUnit.writeToParcel(parcel, flags)
        }
        if (minOrderQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minOrderQuantity)
        }
        parcel.writeString(modifiedTime)
        if (multidimensional == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (multidimensional) 1 else 0)
        }
        parcel.writeString(name)
        if (numberOfReviews == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numberOfReviews)
        }
        if (fastlane == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (fastlane) 1 else 0)
        }
        if (productCategory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            productCategory.writeToParcel(parcel, flags)
        }
        // writeStringList also encodes a null list on its own, so there is no flag or separate
        // size here. Null and an empty list stay distinct.
        parcel.writeStringList(productDetailComponents)
        if (pharmacy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (pharmacy) 1 else 0)
        }
        parcel.writeString(pharmacyOtcWarning)
        if (powerReviewsSummary == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            powerReviewsSummary.writeToParcel(parcel, flags)
        }
        parcel.writeString(documentationUrl)
        parcel.writeString(documentationUrlTitle)
        parcel.writeString(informativeText1)
        parcel.writeString(informativeText1Title)
        parcel.writeString(otcProductIndicatorTitle)
        parcel.writeString(personalAdvice)
        parcel.writeString(personalAdviceTitle)
        parcel.writeString(formulation)
        parcel.writeString(formulationTitle)
        parcel.writeString(uses)
        parcel.writeString(usesTitle)
        parcel.writeString(consultDoctorTitle)
        parcel.writeString(consultDoctorUrl)
        parcel.writeString(medicalInfoOtcWarningTitle)
        if (potentialLoyaltyPoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(potentialLoyaltyPoints)
        }
        if (potentialPromotions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(potentialPromotions.size)
            potentialPromotions.forEach { it.writeToParcel(parcel, flags) }
        }
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            price.writeToParcel(parcel, flags)
        }
        if (pricePerUnit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pricePerUnit.writeToParcel(parcel, flags)
        }
        if (priceRange == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            priceRange.writeToParcel(parcel, flags)
        }
        if (productInformation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            productInformation.writeToParcel(parcel, flags)
        }
        if (productLoyaltyPoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(productLoyaltyPoints)
        }
        if (productReferences == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(productReferences.size)
            productReferences.forEach { it.writeToParcel(parcel, flags) }
        }
        if (promotions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(promotions.size)
            promotions.forEach { it.writeToParcel(parcel, flags) }
        }
        if (purchasable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (purchasable) 1 else 0)
        }
        if (isProductBundle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isProductBundle) 1 else 0)
        }
        if (rrpEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (rrpEnabled) 1 else 0)
        }
        parcel.writeString(rangeName)
        if (roundelCategoryBadge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            roundelCategoryBadge.writeToParcel(parcel, flags)
        }
        if (roundelCategoryBadges == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(roundelCategoryBadges.size)
            roundelCategoryBadges.forEach { it.writeToParcel(parcel, flags) }
        }
        if (reviews == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(reviews.size)
            reviews.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(rrpPrice)
        parcel.writeString(shippingInfo)
        parcel.writeString(shortDescription)
        if (showPricePerUnit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showPricePerUnit) 1 else 0)
        }
        if (showVATShip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showVATShip) 1 else 0)
        }
        parcel.writeString(size)
        if (stock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            stock.writeToParcel(parcel, flags)
        }
        if (subscription == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (subscription) 1 else 0)
        }
        parcel.writeString(summary)
        parcel.writeString(supplierDescription)
        parcel.writeStringList(tags)
        if (thumbnailImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            thumbnailImage.writeToParcel(parcel, flags)
        }
        if (topPromotion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            topPromotion.writeToParcel(parcel, flags)
        }
        if (markdownPromotion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            markdownPromotion.writeToParcel(parcel, flags)
        }
        if (memberPromotion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            memberPromotion.writeToParcel(parcel, flags)
        }
        parcel.writeString(memberPromotionValue)
        parcel.writeString(mdPromotionRoundelValue)
        if (transparency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This writes the same single Double that a direct writeDouble call would, after the
            // flag of 1.
            transparency.let(parcel::writeDouble)
        }
        parcel.writeString(url)
        parcel.writeString(contentUnitPrice)
        parcel.writeString(uspMessage1)
        parcel.writeStringList(variantsCode)
        if (variantMatrix == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(variantMatrix.size)
            variantMatrix.forEach { it.writeToParcel(parcel, flags) }
        }
        if (variantOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(variantOptions.size)
            variantOptions.forEach { it.writeToParcel(parcel, flags) }
        }
        if (variantsSwatch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(variantsSwatch.size)
            variantsSwatch.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(variantType)
        parcel.writeString(variantTypeText)
        if (variantValueCategories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(variantValueCategories.size)
            variantValueCategories.forEach { it.writeToParcel(parcel, flags) }
        }
        if (videos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(videos.size)
            videos.forEach { it.writeToParcel(parcel, flags) }
        }
        if (volumePrices == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(volumePrices.size)
            volumePrices.forEach { it.writeToParcel(parcel, flags) }
        }
        if (otherPrices == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(otherPrices.size)
            otherPrices.forEach { it.writeToParcel(parcel, flags) }
        }
        if (volumePricesFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (volumePricesFlag) 1 else 0)
        }
        if (whiteLabelShopProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (whiteLabelShopProduct) 1 else 0)
        }
        if (bazaarVoiceReviewSummary == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bazaarVoiceReviewSummary.writeToParcel(parcel, flags)
        }
        parcel.writeString(beautyTips)
        if (restrictedProductGroup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            restrictedProductGroup.writeToParcel(parcel, flags)
        }
        if (restrictedForWishlist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (restrictedForWishlist) 1 else 0)
        }
        if (reviewEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (reviewEnabled) 1 else 0)
        }
        if (ageRestricted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (ageRestricted) 1 else 0)
        }
        if (allowedOnMobileApp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (allowedOnMobileApp) 1 else 0)
        }
        if (external == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (external) 1 else 0)
        }
        if (realTimeStockEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (realTimeStockEnabled) 1 else 0)
        }
        if (gwp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (gwp) 1 else 0)
        }
        if (extendedAttributes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(extendedAttributes.size)
            extendedAttributes.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(upperEnhancementDescription)
        if (marketplaceProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (marketplaceProduct) 1 else 0)
        }
        if (modifaceEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (modifaceEnabled) 1 else 0)
        }
        if (offersSummary == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            offersSummary.writeToParcel(parcel, flags)
        }
        if (variantsNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(variantsNumber)
        }
        if (priceAtPurchase == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(priceAtPurchase)
        }
        parcel.writeString(licensedType)
        if (absentInHybrisProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (absentInHybrisProduct) 1 else 0)
        }
        parcel.writeString(questionnaireTemplateId)
        if (maxEngravingCharacterAllowed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxEngravingCharacterAllowed)
        }
        if (maxEngravingLinesAllowed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxEngravingLinesAllowed)
        }
        // This is the last value in the stream. A field appended after it leaves every earlier
        // position untouched, as long as the reading side appends the matching read at the same
        // point.
        parcel.writeString(primaryPromotionBanner)
    }
}
