/*
 * Describes one product as it arrives from the network and as it is passed between Android
 * components. Gson fills it from a product response, and kotlinx.parcelize lets the same object be
 * written to a Parcel and read back. Every constructor parameter has a default, so Kotlin also
 * emits a no-argument constructor. Gson can then build the object first and overwrite only the
 * keys the JSON contains, so a missing key keeps its default. Callers must handle null on nearly
 * every property, because most defaults are null and the server may omit any key.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.PriceRange
import com.gartetra.asw.consumer2.network.model.catalog.Category
import kotlinx.parcelize.Parcelize

@Parcelize
data class Product(
	@SerializedName("digitalProduct") val digitalProduct: Boolean? = null,
	@SerializedName("availableForPickup") val availableForPickup: Boolean? = null,
	@SerializedName("averageRating") var averageRating: Double? = 0.0,
	@SerializedName("baseOptions") val baseOptions: List<BaseOption>? = null,
	@SerializedName("baseProduct") val baseProduct: String? = null,
	@SerializedName("baseProductName") val baseProductName: String? = null,
	@SerializedName("bestOfferId") val bestOfferId: String? = null,
	@SerializedName("categories") val categories: List<Category>? = null,
	@SerializedName("categoriesHierarchy") val categoriesHierarchy: List<ProductCategoriesHierarchy>? = null,
	@SerializedName("categoryNameHierarchy") val categoryNameHierarchy: String? = null,
	@SerializedName("classifications") val classifications: List<Classification>? = null,
	@SerializedName("code") val code: String? = null,
	@SerializedName("configurable") val configurable: Boolean? = null,
	@SerializedName("configuratorType") val configuratorType: String? = null,
	@SerializedName("dailyOffer") val dailyOffer: DailyOffer? = null,
	@SerializedName("defaultName") val defaultName: String? = "",
	@SerializedName("defaultSku") val defaultSku: String? = null,
	@SerializedName("deliveryInfo") val deliveryInfo: String? = null,
	@SerializedName("description") val description: String? = null,
	@SerializedName("digitalInfo") val digitalInfo: String? = null,
	@SerializedName("digitalInfoTitle") val digitalInfoTitle: String? = null,
	@SerializedName("displayOnly") val displayOnly: Boolean? = null,
	@SerializedName("displayUnit") val displayUnit: String? = null,
	@SerializedName("ean") val ean: String? = null,
	@SerializedName("egiftCard") val egiftCard: Boolean? = null,
	@SerializedName("engravingEnabled") val engravingEnabled: Boolean? = null,
	@SerializedName("excludeFromDiscounts") val excludeFromDiscounts: Boolean? = null,
	@SerializedName("export") val export: Boolean? = null,
	@SerializedName("charity") val charity: Boolean? = null,
	@SerializedName("futureStocks") val futureStocks: FutureStock? = null,
	@SerializedName("galleryImages") val galleryImages: List<ImageResource>? = null,
	@SerializedName("giftOptionMessageMandatory") val giftOptionMessageMandatory: Boolean? = null,
	@SerializedName("giftOptionMessageEnabled") val giftOptionMessageEnabled: Boolean? = null,
	@SerializedName("giftWrappable") val giftWrappable: Boolean? = null,
	@SerializedName("gloss") val gloss: Double? = null,
	@SerializedName("hexColor") val hexColor: String? = null,
	@SerializedName("homeDeliveryOnly") val homeDeliveryOnly: Boolean? = null,
	@SerializedName("images") val images: List<ImageResource>? = null,
	@SerializedName("isGiftWrapAvailable") val isGiftWrapAvailable: Boolean? = null,
	@SerializedName("isLoyaltyProduct") val isLoyaltyProduct: Boolean? = null,
	@SerializedName("isOfflineProduct") val isOfflineProduct: Boolean? = null,
	@SerializedName("loyaltyProductPoints") val loyaltyProductPoints: Int? = null,
	@SerializedName("manufacturer") val manufacturer: String? = null,
	@SerializedName("masterBrand") val masterBrand: MasterBrand? = null,
	@SerializedName("giftOptionType") val giftOptionType: String? = null,
	@SerializedName("maxOrderQuantity") val maxOrderQuantity: Int? = null,
	@SerializedName("memberPricePerUnit") val memberPricePerUnit: Price? = null,
	@SerializedName("minOrderQuantity") val minOrderQuantity: Int? = null,
	@SerializedName("modifiedTime") val modifiedTime: String? = null,
	@SerializedName("multidimensional") val multidimensional: Boolean? = null,
	@SerializedName("name") val name: String? = null,
	@SerializedName("numberOfReviews") val numberOfReviews: Int? = null,
	@SerializedName("fastlane") val fastlane: Boolean? = null,
	@SerializedName("productCategory") val productCategory: Category? = null,
	@SerializedName("productDetailComponents") val productDetailComponents: List<String>? = null,
	@SerializedName("pharmacy") val pharmacy: Boolean? = null,
	@SerializedName("pharmacyOtcWarning") val pharmacyOtcWarning: String? = null,
	@SerializedName("powerReviewsReviewSummary") val powerReviewsSummary: PowerReviewsSummary? = null,
	@SerializedName("documentationUrl") val documentationUrl: String? = null,
	@SerializedName("documentationUrlTitle") val documentationUrlTitle: String? = null,
	@SerializedName("informativeText1") val informativeText1: String? = null,
	@SerializedName("informativeText1Title") val informativeText1Title: String? = null,
	@SerializedName("otcProductIndicatorTitle") val otcProductIndicatorTitle: String? = null,
	@SerializedName("personalAdvice") val personalAdvice: String? = null,
	@SerializedName("personalAdviceTitle") val personalAdviceTitle: String? = null,
	@SerializedName("formulation") val formulation: String? = null,
	@SerializedName("formulationTitle") val formulationTitle: String? = null,
	@SerializedName("uses") val uses: String? = null,
	@SerializedName("usesTitle") val usesTitle: String? = null,
	@SerializedName("consultDoctorTitle") val consultDoctorTitle: String? = null,
	@SerializedName("consultDoctorUrl") val consultDoctorUrl: String? = null,
	@SerializedName("medicalInfoOtcWarningTitle") val medicalInfoOtcWarningTitle: String? = null,
	@SerializedName("potentialLoyaltyPoints") val potentialLoyaltyPoints: Int? = null,
	@SerializedName("potentialPromotions") val potentialPromotions: List<Promotion>? = null,
	@SerializedName("price") val price: Price? = null,
	@SerializedName("pricePerUnit") val pricePerUnit: Price? = null,
	@SerializedName("priceRange") val priceRange: PriceRange? = null,
	@SerializedName("productInformation") val productInformation: ProductInformation? = null,
	@SerializedName("productLoyaltyPoints") val productLoyaltyPoints: Int? = null,
	@SerializedName("productReferences") val productReferences: List<ProductReference>? = null,
	@SerializedName("promotions") val promotions: List<TopPromotion>? = null,
	@SerializedName("purchasable") val purchasable: Boolean? = null,
	@SerializedName("isProductBundle") val isProductBundle: Boolean? = null,
	@SerializedName("rrpEnabled") val rrpEnabled: Boolean? = null,
	@SerializedName("rangeName") val rangeName: String? = null,
	@SerializedName("roundelCategoryBadge") val roundelCategoryBadge: ProductBadge? = null,
	@SerializedName("roundelCategoryBadges") val roundelCategoryBadges: List<ProductBadge>? = null,
	@SerializedName("reviews") val reviews: List<Review>? = null,
	@SerializedName("rrpPrice") val rrpPrice: String? = null,
	@SerializedName("shippingInfo") val shippingInfo: String? = null,
	@SerializedName("shortDescription") val shortDescription: String? = null,
	@SerializedName("showPricePerUnit") val showPricePerUnit: Boolean? = null,
	@SerializedName("showVATShip") val showVATShip: Boolean? = null,
	@SerializedName("size") val size: String? = null,
	@SerializedName("stock") val stock: Stock? = null,
	@SerializedName("subscription") val subscription: Boolean? = null,
	@SerializedName("summary") val summary: String? = null,
	@SerializedName("supplierDescription") val supplierDescription: String? = null,
	@SerializedName("tags") val tags: List<String>? = null,
	@SerializedName("thumbnailImage") val thumbnailImage: ImageResource? = null,
	@SerializedName("topPromotion") val topPromotion: TopPromotion? = null,
	@SerializedName("markdownPromotion") val markdownPromotion: TopPromotion? = null,
	@SerializedName("memberPromotion") val memberPromotion: TopPromotion? = null,
	@SerializedName("memberPromotionValue") val memberPromotionValue: String? = "",
	@SerializedName("mdPromotionRoundelValue") val mdPromotionRoundelValue: String? = "",
	@SerializedName("transparency") val transparency: Double? = null,
	@SerializedName("url") val url: String? = null,
	@SerializedName("contentUnitPrice") val contentUnitPrice: String? = null,
	@SerializedName("uspMessage1") val uspMessage1: String? = null,
	@SerializedName("variantsCode") val variantsCode: List<String>? = null,
	@SerializedName("variantMatrix") var variantMatrix: List<VariantMatrix>? = null,
	@SerializedName("variantOptions") val variantOptions: List<VariantOption>? = null,
	@SerializedName("variantsSwatch") val variantsSwatch: List<VariantSwatch>? = null,
	@SerializedName("variantType") val variantType: String? = null,
	@SerializedName("variantTypeText") val variantTypeText: String? = null,
	@SerializedName("variantValueCategories") val variantValueCategories: List<VariantValueCategory>? = null,
	@SerializedName("videos") val videos: List<VideoMedia>? = null,
	@SerializedName("volumePrices") val volumePrices: List<Price>? = null,
	@SerializedName("otherPrices") val otherPrices: List<Price>? = null,
	@SerializedName("volumePricesFlag") val volumePricesFlag: Boolean? = null,
	@SerializedName("whiteLabelShopProduct") val whiteLabelShopProduct: Boolean? = null,
	@SerializedName("bazaarVoiceReviewSummary") val bazaarVoiceReviewSummary: BazaarVoiceReviewSummary? = null,
	@SerializedName("beautyTips") val beautyTips: String? = null,
	@SerializedName("restrictedProductGroup") val restrictedProductGroup: RestrictedProductGroup? = null,
	@SerializedName("restrictedForWishlist") val restrictedForWishlist: Boolean? = null,
	@SerializedName("reviewEnabled") val reviewEnabled: Boolean? = null,
	@SerializedName("ageRestricted") val ageRestricted: Boolean? = null,
	@SerializedName("allowedOnMobileApp") val allowedOnMobileApp: Boolean? = null,
	@SerializedName("external") val external: Boolean? = null,
	@SerializedName("realTimeStockEnabled") val realTimeStockEnabled: Boolean? = null,
	@SerializedName("gwp") val gwp: Boolean? = null,
	@SerializedName("extendedAttributes") val extendedAttributes: List<ExtendedAttribute>? = null,
	@SerializedName("upperEnhancementDescription") val upperEnhancementDescription: String? = null,
	@SerializedName("marketplaceProduct") val marketplaceProduct: Boolean? = null,
	@SerializedName("modifaceEnabled") val modifaceEnabled: Boolean? = null,
	@SerializedName("offersSummary") val offersSummary: OffersSummary? = null,
	@SerializedName("variantsNumber") val variantsNumber: Int? = null,
	@SerializedName("priceAtPurchase") val priceAtPurchase: Double? = null,
	@SerializedName("licensedType") val licensedType: String? = null,
	@SerializedName("absentInHybrisProduct") val absentInHybrisProduct: Boolean? = null,
	@SerializedName("questionnaireTemplateId") val questionnaireTemplateId: String? = null,
	@SerializedName("maxEngravingCharacterAllowed") val maxEngravingCharacterAllowed: Int? = null,
	@SerializedName("maxEngravingLinesAllowed") val maxEngravingLinesAllowed: Int? = null,
	@SerializedName("primaryPromotionBanner") val primaryPromotionBanner: String? = null,
) : Parcelable
