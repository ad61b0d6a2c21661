package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.PriceRange
import com.gartetra.asw.consumer2.network.model.catalog.Category
import kotlinx.parcelize.Parcelize

@Parcelize
class Product(
    @SerializedName("digitalProduct") private val digitalProduct: Boolean? = null,
    @SerializedName("availableForPickup") private val availableForPickup: Boolean? = null,
    @SerializedName("averageRating") private var averageRating: Double? = null,
    @SerializedName("baseOptions") private val baseOptions: List<BaseOption?>? = null,
    @SerializedName("baseProduct") private val baseProduct: String? = null,
    @SerializedName("baseProductName") private val baseProductName: String? = null,
    @SerializedName("bestOfferId") private val bestOfferId: String? = null,
    @SerializedName("categories") private val categories: List<Category?>? = null,
    @SerializedName("categoriesHierarchy") private val categoriesHierarchy: List<ProductCategoriesHierarchy?>? = null,
    @SerializedName("categoryNameHierarchy") private val categoryNameHierarchy: String? = null,
    @SerializedName("classifications") private val classifications: List<Classification?>? = null,
    @SerializedName("code") private val code: String? = null,
    @SerializedName("configurable") private val configurable: Boolean? = null,
    @SerializedName("configuratorType") private val configuratorType: String? = null,
    @SerializedName("dailyOffer") private val dailyOffer: DailyOffer? = null,
    @SerializedName("defaultName") private val defaultName: String? = null,
    @SerializedName("defaultSku") private val defaultSku: String? = null,
    @SerializedName("deliveryInfo") private val deliveryInfo: String? = null,
    @SerializedName("description") private val description: String? = null,
    @SerializedName("digitalInfo") private val digitalInfo: String? = null,
    @SerializedName("digitalInfoTitle") private val digitalInfoTitle: String? = null,
    @SerializedName("displayOnly") private val displayOnly: Boolean? = null,
    @SerializedName("displayUnit") private val displayUnit: String? = null,
    @SerializedName("ean") private val ean: String? = null,
    @SerializedName("egiftCard") private val egiftCard: Boolean? = null,
    @SerializedName("engravingEnabled") private val engravingEnabled: Boolean? = null,
    @SerializedName("excludeFromDiscounts") private val excludeFromDiscounts: Boolean? = null,
    @SerializedName("export") private val export: Boolean? = null,
    @SerializedName("charity") private val charity: Boolean? = null,
    @SerializedName("futureStocks") private val futureStocks: FutureStock? = null,
    @SerializedName("galleryImages") private val galleryImages: List<ImageResource?>? = null,
    @SerializedName("giftOptionMessageMandatory") private val giftOptionMessageMandatory: Boolean? = null,
    @SerializedName("giftOptionMessageEnabled") private val giftOptionMessageEnabled: Boolean? = null,
    @SerializedName("giftWrappable") private val giftWrappable: Boolean? = null,
    @SerializedName("gloss") private val gloss: Double? = null,
    @SerializedName("hexColor") private val hexColor: String? = null,
    @SerializedName("homeDeliveryOnly") private val homeDeliveryOnly: Boolean? = null,
    @SerializedName("images") private val images: List<ImageResource?>? = null,
    @SerializedName("isGiftWrapAvailable") private val isGiftWrapAvailable: Boolean? = null,
    @SerializedName("isLoyaltyProduct") private val isLoyaltyProduct: Boolean? = null,
    @SerializedName("isOfflineProduct") private val isOfflineProduct: Boolean? = null,
    @SerializedName("loyaltyProductPoints") private val loyaltyProductPoints: Int? = null,
    @SerializedName("manufacturer") private val manufacturer: String? = null,
    @SerializedName("masterBrand") private val masterBrand: MasterBrand? = null,
    @SerializedName("giftOptionType") private val giftOptionType: String? = null,
    @SerializedName("maxOrderQuantity") private val maxOrderQuantity: Int? = null,
    @SerializedName("memberPricePerUnit") private val memberPricePerUnit: Price? = null,
    @SerializedName("minOrderQuantity") private val minOrderQuantity: Int? = null,
    @SerializedName("modifiedTime") private val modifiedTime: String? = null,
    @SerializedName("multidimensional") private val multidimensional: Boolean? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("numberOfReviews") private val numberOfReviews: Int? = null,
    @SerializedName("fastlane") private val fastlane: Boolean? = null,
    @SerializedName("productCategory") private val productCategory: Category? = null,
    @SerializedName("productDetailComponents") private val productDetailComponents: List<String?>? = null,
    @SerializedName("pharmacy") private val pharmacy: Boolean? = null,
    @SerializedName("pharmacyOtcWarning") private val pharmacyOtcWarning: String? = null,
    @SerializedName("powerReviewsReviewSummary") private val powerReviewsSummary: PowerReviewsSummary? = null,
    @SerializedName("documentationUrl") private val documentationUrl: String? = null,
    @SerializedName("documentationUrlTitle") private val documentationUrlTitle: String? = null,
    @SerializedName("informativeText1") private val informativeText1: String? = null,
    @SerializedName("informativeText1Title") private val informativeText1Title: String? = null,
    @SerializedName("otcProductIndicatorTitle") private val otcProductIndicatorTitle: String? = null,
    @SerializedName("personalAdvice") private val personalAdvice: String? = null,
    @SerializedName("personalAdviceTitle") private val personalAdviceTitle: String? = null,
    @SerializedName("formulation") private val formulation: String? = null,
    @SerializedName("formulationTitle") private val formulationTitle: String? = null,
    @SerializedName("uses") private val uses: String? = null,
    @SerializedName("usesTitle") private val usesTitle: String? = null,
    @SerializedName("consultDoctorTitle") private val consultDoctorTitle: String? = null,
    @SerializedName("consultDoctorUrl") private val consultDoctorUrl: String? = null,
    @SerializedName("medicalInfoOtcWarningTitle") private val medicalInfoOtcWarningTitle: String? = null,
    @SerializedName("potentialLoyaltyPoints") private val potentialLoyaltyPoints: Int? = null,
    @SerializedName("potentialPromotions") private val potentialPromotions: List<Promotion?>? = null,
    @SerializedName("price") private val price: Price? = null,
    @SerializedName("pricePerUnit") private val pricePerUnit: Price? = null,
    @SerializedName("priceRange") private val priceRange: PriceRange? = null,
    @SerializedName("productInformation") private val productInformation: ProductInformation? = null,
    @SerializedName("productLoyaltyPoints") private val productLoyaltyPoints: Int? = null,
    @SerializedName("productReferences") private val productReferences: List<ProductReference?>? = null,
    @SerializedName("promotions") private val promotions: List<TopPromotion?>? = null,
    @SerializedName("purchasable") private val purchasable: Boolean? = null,
    @SerializedName("isProductBundle") private val isProductBundle: Boolean? = null,
    @SerializedName("rrpEnabled") private val rrpEnabled: Boolean? = null,
    @SerializedName("rangeName") private val rangeName: String? = null,
    @SerializedName("roundelCategoryBadge") private val roundelCategoryBadge: ProductBadge? = null,
    @SerializedName("roundelCategoryBadges") private val roundelCategoryBadges: List<ProductBadge?>? = null,
    @SerializedName("reviews") private val reviews: List<Review?>? = null,
    @SerializedName("rrpSummary") private val rrpPrice: String? = null,
    @SerializedName("shippingInfo") private val shippingInfo: String? = null,
    @SerializedName("shortDescription") private val shortDescription: String? = null,
    @SerializedName("showPricePerUnit") private val showPricePerUnit: Boolean? = null,
    @SerializedName("showVATShip") private val showVATShip: Boolean? = null,
    @SerializedName("size") private val size: String? = null,
    @SerializedName("stock") private val stock: Stock? = null,
    @SerializedName("isSubscription") private val subscription: Boolean? = null,
    @SerializedName("summary") private val summary: String? = null,
    @SerializedName("supplierDescription") private val supplierDescription: String? = null,
    @SerializedName("tags") private val tags: List<String?>? = null,
    @SerializedName("thumbnailImage") private val thumbnailImage: ImageResource? = null,
    @SerializedName("topPromotion") private val topPromotion: TopPromotion? = null,
    @SerializedName("markdownPromotion") private val markdownPromotion: TopPromotion? = null,
    @SerializedName("memberPromotion") private val memberPromotion: TopPromotion? = null,
    @SerializedName("memberPromotionValue") private val memberPromotionValue: String? = null,
    @SerializedName("mdPromotionRoundelValue") private val mdPromotionRoundelValue: String? = null,
    @SerializedName("transparency") private val transparency: Double? = null,
    @SerializedName("url") private val url: String? = null,
    @SerializedName("contentUnitPrice") private val contentUnitPrice: String? = null,
    @SerializedName("usp01") private val uspMessage1: String? = null,
    @SerializedName("variantsCode") private val variantsCode: List<String?>? = null,
    @SerializedName("variantMatrix") private val variantMatrix: List<VariantMatrix?>? = null,
    @SerializedName("variantOptions") private val variantOptions: List<VariantOption?>? = null,
    @SerializedName("variantsSwatch") private val variantsSwatch: List<VariantSwatch?>? = null,
    @SerializedName("variantType") private val variantType: String? = null,
    @SerializedName("variantTypeText") private val variantTypeText: String? = null,
    @SerializedName("variantValueCategories") private val variantValueCategories: List<VariantValueCategory?>? = null,
    @SerializedName("videos") private val videos: List<VideoMedia?>? = null,
    @SerializedName("volumePrices") private val volumePrices: List<Price?>? = null,
    @SerializedName("otherPrices") private val otherPrices: List<Price?>? = null,
    @SerializedName("volumePricesFlag") private val volumePricesFlag: Boolean? = null,
    @SerializedName("whiteLabelShopProduct") private val whiteLabelShopProduct: Boolean? = null,
    @SerializedName("bvReviewSummary") private val bazaarVoiceReviewSummary: BazaarVoiceReviewSummary? = null,
    @SerializedName("cosmetic") private val beautyTips: String? = null,
    @SerializedName("restrictedProductGroup") private val restrictedProductGroup: RestrictedProductGroup? = null,
    @SerializedName("restrictedForWishlist") private val restrictedForWishlist: Boolean? = null,
    @SerializedName("reviewEnabled") private val reviewEnabled: Boolean? = null,
    @SerializedName("ageRestricted") private val ageRestricted: Boolean? = null,
    @SerializedName("allowedOnMobileApp") private val allowedOnMobileApp: Boolean? = null,
    @SerializedName("external") private val external: Boolean? = null,
    @SerializedName("realTimeStockEnabled") private val realTimeStockEnabled: Boolean? = null,
    @SerializedName("gwp") private val gwp: Boolean? = null,
    @SerializedName("extendedAttributes") private val extendedAttributes: List<ExtendedAttribute?>? = null,
    @SerializedName("upperDescription") private val upperEnhancementDescription: String? = null,
    @SerializedName("marketplaceProduct") private val marketplaceProduct: Boolean? = null,
    @SerializedName("modifaceEnabled") private val modifaceEnabled: Boolean? = null,
    @SerializedName("offersSummary") private val offersSummary: OffersSummary? = null,
    @SerializedName("numberOfVariants") private val variantsNumber: Int? = null,
    @SerializedName("priceAtPurchase") private val priceAtPurchase: Double? = null,
    @SerializedName("licensedType") private val licensedType: String? = null,
    @SerializedName("absentInHybrisProduct") private val absentInHybrisProduct: Boolean? = null,
    @SerializedName("questionnaireTemplateId") private val questionnaireTemplateId: String? = null,
    @SerializedName("maxEngravingCharacterAllowed") private val maxEngravingCharacterAllowed: Int? = null,
    @SerializedName("maxEngravingLinesAllowed") private val maxEngravingLinesAllowed: Int? = null,
    @SerializedName("primaryPromotionBanner") private val primaryPromotionBanner: String? = null,
) : Parcelable {

    // Folds every constructor property into one Int using the usual multiply-by-31 scheme, in the
    // order the properties are declared. A property added to the constructor has no effect on the
    // hash until it gets its own line here. Reordering lines or inserting one changes the hash of
    // every product, though any given order stays consistent for identical field values.
    // averageRating is the only var, so changing it after the product has been put in a hash-based
    // set or map moves its hash.
    override fun hashCode(): Int {
        // Seeds the fold with the first property. On a nullable receiver, Kotlin's hashCode()
        // returns 0 for null, so no line in this method throws when a field is absent. A Boolean
        // hashes as 1231 for true and 1237 for false, which keeps null, false and true distinct.
        var result = digitalProduct.hashCode()
        // Worked example: if digitalProduct is true and availableForPickup is null, result is 1231
        // after the seed and 31 * 1231 + 0 = 38161 after this line.
        result = 31 * result + availableForPickup.hashCode()
        // The ?.hashCode() ?: 0 form yields the same value as the plain hashCode() used on other
        // lines, since both give 0 for null. Mixing the two forms does not change the result.
        result = 31 * result + (averageRating?.hashCode()?:0)
        // A List hash depends on its elements and their order, and a null element counts as 0. Two
        // lists holding the same items in a different order therefore give different results,
        // while an empty list and a null list also differ (1 versus 0).
        result = 31 * result + baseOptions.hashCode()
        result = 31 * result + baseProduct.hashCode()
        result = 31 * result + baseProductName.hashCode()
        result = 31 * result + bestOfferId.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + categoriesHierarchy.hashCode()
        result = 31 * result + categoryNameHierarchy.hashCode()
        result = 31 * result + classifications.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + configurable.hashCode()
        result = 31 * result + configuratorType.hashCode()
        result = 31 * result + dailyOffer.hashCode()
        result = 31 * result + defaultName.hashCode()
        result = 31 * result + defaultSku.hashCode()
        result = 31 * result + deliveryInfo.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + digitalInfo.hashCode()
        result = 31 * result + digitalInfoTitle.hashCode()
        result = 31 * result + displayOnly.hashCode()
        result = 31 * result + displayUnit.hashCode()
        result = 31 * result + ean.hashCode()
        result = 31 * result + egiftCard.hashCode()
        result = 31 * result + engravingEnabled.hashCode()
        result = 31 * result + excludeFromDiscounts.hashCode()
        result = 31 * result + export.hashCode()
        result = 31 * result + charity.hashCode()
        result = 31 * result + futureStocks.hashCode()
        result = 31 * result + galleryImages.hashCode()
        result = 31 * result + giftOptionMessageMandatory.hashCode()
        result = 31 * result + giftOptionMessageEnabled.hashCode()
        result = 31 * result + giftWrappable.hashCode()
        // A Double hashes from its bit pattern, so 0.0 and -0.0 give different values and every
        // NaN with the same bits gives the same one.
        result = 31 * result + (gloss?.hashCode()?:0)
        result = 31 * result + hexColor.hashCode()
        result = 31 * result + homeDeliveryOnly.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + isGiftWrapAvailable.hashCode()
        result = 31 * result + isLoyaltyProduct.hashCode()
        result = 31 * result + isOfflineProduct.hashCode()
        result = 31 * result + loyaltyProductPoints.hashCode()
        result = 31 * result + manufacturer.hashCode()
        result = 31 * result + masterBrand.hashCode()
        result = 31 * result + giftOptionType.hashCode()
        result = 31 * result + maxOrderQuantity.hashCode()
        result = 31 * result + memberPricePerUnit.hashCode()
        result = 31 * result + minOrderQuantity.hashCode()
        result = 31 * result + modifiedTime.hashCode()
        result = 31 * result + multidimensional.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + numberOfReviews.hashCode()
        result = 31 * result + fastlane.hashCode()
        result = 31 * result + productCategory.hashCode()
        result = 31 * result + productDetailComponents.hashCode()
        result = 31 * result + pharmacy.hashCode()
        result = 31 * result + pharmacyOtcWarning.hashCode()
        result = 31 * result + (powerReviewsSummary?.hashCode()?:0)
        result = 31 * result + documentationUrl.hashCode()
        result = 31 * result + documentationUrlTitle.hashCode()
        result = 31 * result + informativeText1.hashCode()
        result = 31 * result + informativeText1Title.hashCode()
        result = 31 * result + otcProductIndicatorTitle.hashCode()
        result = 31 * result + personalAdvice.hashCode()
        result = 31 * result + personalAdviceTitle.hashCode()
        result = 31 * result + formulation.hashCode()
        result = 31 * result + formulationTitle.hashCode()
        result = 31 * result + uses.hashCode()
        result = 31 * result + usesTitle.hashCode()
        result = 31 * result + consultDoctorTitle.hashCode()
        result = 31 * result + consultDoctorUrl.hashCode()
        result = 31 * result + medicalInfoOtcWarningTitle.hashCode()
        result = 31 * result + potentialLoyaltyPoints.hashCode()
        result = 31 * result + potentialPromotions.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + pricePerUnit.hashCode()
        result = 31 * result + priceRange.hashCode()
        // Equivalent to productInformation.hashCode(); a null value contributes 0.
        result = 31 * result + (productInformation?.hashCode()?:0)
        result = 31 * result + productLoyaltyPoints.hashCode()
        result = 31 * result + productReferences.hashCode()
        result = 31 * result + promotions.hashCode()
        result = 31 * result + purchasable.hashCode()
        result = 31 * result + (isProductBundle?.hashCode()?:0)
        result = 31 * result + rrpEnabled.hashCode()
        result = 31 * result + rangeName.hashCode()
        result = 31 * result + (roundelCategoryBadge?.hashCode()?:0)
        result = 31 * result + (roundelCategoryBadges?.hashCode()?:0)
        result = 31 * result + reviews.hashCode()
        result = 31 * result + rrpPrice.hashCode()
        result = 31 * result + shippingInfo.hashCode()
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + showPricePerUnit.hashCode()
        result = 31 * result + showVATShip.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + (stock?.hashCode()?:0)
        result = 31 * result + subscription.hashCode()
        result = 31 * result + summary.hashCode()
        result = 31 * result + supplierDescription.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + (thumbnailImage?.hashCode()?:0)
        result = 31 * result + (topPromotion?.hashCode()?:0)
        result = 31 * result + (markdownPromotion?.hashCode()?:0)
        result = 31 * result + (memberPromotion?.hashCode()?:0)
        result = 31 * result + (memberPromotionValue?.hashCode()?:0)
        result = 31 * result + (mdPromotionRoundelValue?.hashCode()?:0)
        // Hashed from its bits in the same way as gloss, and null contributes 0.
        result = 31 * result + transparency.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + contentUnitPrice.hashCode()
        result = 31 * result + uspMessage1.hashCode()
        result = 31 * result + variantsCode.hashCode()
        result = 31 * result + variantMatrix.hashCode()
        result = 31 * result + variantOptions.hashCode()
        result = 31 * result + (variantsSwatch?.hashCode()?:0)
        result = 31 * result + variantType.hashCode()
        result = 31 * result + variantTypeText.hashCode()
        result = 31 * result + variantValueCategories.hashCode()
        result = 31 * result + videos.hashCode()
        result = 31 * result + volumePrices.hashCode()
        result = 31 * result + otherPrices.hashCode()
        result = 31 * result + volumePricesFlag.hashCode()
        result = 31 * result + whiteLabelShopProduct.hashCode()
        result = 31 * result + (bazaarVoiceReviewSummary?.hashCode()?:0)
        result = 31 * result + beautyTips.hashCode()
        result = 31 * result + restrictedProductGroup.hashCode()
        result = 31 * result + restrictedForWishlist.hashCode()
        result = 31 * result + reviewEnabled.hashCode()
        result = 31 * result + ageRestricted.hashCode()
        result = 31 * result + allowedOnMobileApp.hashCode()
        result = 31 * result + external.hashCode()
        result = 31 * result + realTimeStockEnabled.hashCode()
        result = 31 * result + gwp.hashCode()
        result = 31 * result + extendedAttributes.hashCode()
        result = 31 * result + (upperEnhancementDescription?.hashCode()?:0)
        result = 31 * result + marketplaceProduct.hashCode()
        result = 31 * result + modifaceEnabled.hashCode()
        result = 31 * result + (offersSummary?.hashCode()?:0)
        result = 31 * result + variantsNumber.hashCode()
        result = 31 * result + (priceAtPurchase?.hashCode()?:0)
        result = 31 * result + licensedType.hashCode()
        result = 31 * result + (absentInHybrisProduct?.hashCode()?:0)
        result = 31 * result + (questionnaireTemplateId?.hashCode()?:0)
        result = 31 * result + (maxEngravingCharacterAllowed?.hashCode()?:0)
        result = 31 * result + (maxEngravingLinesAllowed?.hashCode()?:0)
        result = 31 * result + (primaryPromotionBanner?.hashCode()?:0)
        // The 31 * result steps wrap around in 32-bit arithmetic instead of throwing, so the
        // result can be negative. Only equality of the value is meaningful, not its size or sign.
        return result
    }

}
