package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.catalog.Category

/**
 * Gson model of a product as returned by the backend. The empty primary constructor gives Gson a
 * no-arg constructor, so the field initialisers run first and only keys present in the JSON
 * overwrite them. A key that is missing, or sent as JSON null, leaves its field null. Every field
 * is nullable for that reason, so a partial response still parses.
 */
class Product() : Parcelable {

	/**
	 * Flags are Boolean? rather than Boolean, so a missing key reads as null, not false. Code
	 * reading these must treat null as "not sent" and not as a negative answer.
	 */
	@SerializedName("digitalProduct")
	private val digitalProduct: Boolean?=null

	@SerializedName("availableForPickup")
	private val availableForPickup: Boolean?=null

	/**
	 * Declared var, unlike most fields, so it can be reassigned after parsing. Gson writes it the
	 * same way as the val fields.
	 */
	@SerializedName("averageRating")
	private var averageRating: Double?=null

	/**
	 * A missing list key stays null, while an empty JSON array gives an empty list. Callers must
	 * handle both.
	 */
	@SerializedName("baseOptions")
	private val baseOptions: List<BaseOption>?=null

	@SerializedName("baseProduct")
	private val baseProduct: String?=null

	@SerializedName("baseProductName")
	private val baseProductName: String?=null

	@SerializedName("bestOfferId")
	private val bestOfferId: String?=null

	@SerializedName("categories")
	private val categories: List<Category>?=null

	@SerializedName("categoriesHierarchy")
	private val categoriesHierarchy: List<ProductCategoriesHierarchy>?=null

	@SerializedName("categoryNameHierarchy")
	private val categoryNameHierarchy: String?=null

	@SerializedName("classifications")
	private val classifications: List<Classification>?=null

	@SerializedName("code")
	private val code: String?=null

	@SerializedName("configurable")
	private val configurable: Boolean?=null

	@SerializedName("configuratorType")
	private val configuratorType: String?=null

	@SerializedName("dailyOffer")
	private val dailyOffer: DailyOffer?=null

	@SerializedName("defaultName")
	private val defaultName: String?=null

	@SerializedName("defaultSku")
	private val defaultSku: String?=null

	@SerializedName("deliveryInfo")
	private val deliveryInfo: String?=null

	@SerializedName("description")
	private val description: String?=null

	@SerializedName("digitalInfo")
	private val digitalInfo: String?=null

	@SerializedName("digitalInfoTitle")
	private val digitalInfoTitle: String?=null

	@SerializedName("displayOnly")
	private val displayOnly: Boolean?=null

	@SerializedName("displayUnit")
	private val displayUnit: String?=null

	@SerializedName("ean")
	private val ean: String?=null

	@SerializedName("egiftCard")
	private val egiftCard: Boolean?=null

	@SerializedName("engravingEnabled")
	private val engravingEnabled: Boolean?=null

	@SerializedName("excludeFromDiscounts")
	private val excludeFromDiscounts: Boolean?=null

	@SerializedName("export")
	private val export: Boolean?=null

	@SerializedName("charity")
	private val charity: Boolean?=null

	@SerializedName("futureStocks")
	private val futureStocks: FutureStock?=null

	@SerializedName("galleryImages")
	private val galleryImages: List<ImageResource>?=null

	@SerializedName("giftOptionMessageMandatory")
	private val giftOptionMessageMandatory: Boolean?=null

	@SerializedName("giftOptionMessageEnabled")
	private val giftOptionMessageEnabled: Boolean?=null

	@SerializedName("giftWrappable")
	private val giftWrappable: Boolean?=null

	@SerializedName("gloss")
	private val gloss: Double?=null

	@SerializedName("hexColor")
	private val hexColor: String?=null

	@SerializedName("homeDeliveryOnly")
	private val homeDeliveryOnly: Boolean?=null

	@SerializedName("images")
	private val images: List<ImageResource>?=null

	@SerializedName("isGiftWrapAvailable")
	private val isGiftWrapAvailable: Boolean?=null

	@SerializedName("isLoyaltyProduct")
	private val isLoyaltyProduct: Boolean?=null

	@SerializedName("isOfflineProduct")
	private val isOfflineProduct: Boolean?=null

	/**
	 * Gson reads these Int? fields strictly. A fractional number such as 2.5 fails the whole parse
	 * with a JsonSyntaxException. A numeric string such as "3" is accepted and converted.
	 */
	@SerializedName("loyaltyProductPoints")
	private val loyaltyProductPoints: Int?=null

	@SerializedName("manufacturer")
	private val manufacturer: String?=null

	@SerializedName("masterBrand")
	private val masterBrand: MasterBrand?=null

	@SerializedName("giftOptionType")
	private val giftOptionType: String?=null

	/**
	 * Whether minOrderQuantity stays at or below maxOrderQuantity is not checked here. Either one
	 * may be null on its own.
	 */
	@SerializedName("maxOrderQuantity")
	private val maxOrderQuantity: Int?=null

	@SerializedName("memberPricePerUnit")
	private val memberPricePerUnit: Price?=null

	@SerializedName("minOrderQuantity")
	private val minOrderQuantity: Int?=null

	/**
	 * Kept as the raw string from the JSON. Nothing here parses it as a date, so any format the
	 * backend sends is stored unchanged.
	 */
	@SerializedName("modifiedTime")
	private val modifiedTime: String?=null

	@SerializedName("multidimensional")
	private val multidimensional: Boolean?=null

	@SerializedName("name")
	private val name: String?=null

	@SerializedName("numberOfReviews")
	private val numberOfReviews: Int?=null

	@SerializedName("fastlane")
	private val fastlane: Boolean?=null

	@SerializedName("productCategory")
	private val productCategory: Category?=null

	@SerializedName("productDetailComponents")
	private val productDetailComponents: List<String>?=null

	@SerializedName("pharmacy")
	private val pharmacy: Boolean?=null

	@SerializedName("pharmacyOtcWarning")
	private val pharmacyOtcWarning: String?=null

	/**
	 * The JSON key and the property name differ. The annotation alone decides the mapping.
	 * Renaming the property is harmless, but editing the key string stops this field from being
	 * filled.
	 */
	@SerializedName("powerReviewsReviewSummary")
	private val powerReviewsSummary: PowerReviewsSummary? = null

	@SerializedName("documentationUrl")
	private val documentationUrl: String?=null

	@SerializedName("documentationUrlTitle")
	private val documentationUrlTitle: String?=null

	@SerializedName("informativeText1")
	private val informativeText1: String?=null

	@SerializedName("informativeText1Title")
	private val informativeText1Title: String?=null

	@SerializedName("otcProductIndicatorTitle")
	private val otcProductIndicatorTitle: String?=null

	@SerializedName("personalAdvice")
	private val personalAdvice: String?=null

	@SerializedName("personalAdviceTitle")
	private val personalAdviceTitle: String?=null

	@SerializedName("formulation")
	private val formulation: String?=null

	@SerializedName("formulationTitle")
	private val formulationTitle: String?=null

	@SerializedName("uses")
	private val uses: String?=null

	@SerializedName("usesTitle")
	private val usesTitle: String?=null

	@SerializedName("consultDoctorTitle")
	private val consultDoctorTitle: String?=null

	@SerializedName("consultDoctorUrl")
	private val consultDoctorUrl: String?=null

	@SerializedName("medicalInfoOtcWarningTitle")
	private val medicalInfoOtcWarningTitle: String?=null

	@SerializedName("potentialLoyaltyPoints")
	private val potentialLoyaltyPoints: Int?=null

	@SerializedName("potentialPromotions")
	private val potentialPromotions: List<Promotion>?=null

	@SerializedName("price")
	private val price: Price?=null

	@SerializedName("pricePerUnit")
	private val pricePerUnit: Price?=null

	@SerializedName("priceRange")
	private val priceRange: PriceRange?=null

	@SerializedName("productInformation")
	private val productInformation: ProductInformation?=null

	@SerializedName("productLoyaltyPoints")
	private val productLoyaltyPoints: Int?=null

	@SerializedName("productReferences")
	private val productReferences: List<ProductReference>?=null

	@SerializedName("promotions")
	private val promotions: List<TopPromotion>?=null

	@SerializedName("purchasable")
	private val purchasable: Boolean?=null

	/**
	 * JSON key "productBundle" fills isProductBundle. The "is" prefix exists only on the Kotlin
	 * side.
	 */
	@SerializedName("productBundle")
	private val isProductBundle: Boolean?=null

	@SerializedName("rrpEnabled")
	private val rrpEnabled: Boolean?=null

	@SerializedName("rangeName")
	private val rangeName: String?=null

	@SerializedName("roundelCategoryBadge")
	private val roundelCategoryBadge: ProductBadge?=null

	@SerializedName("roundelCategoryBadges")
	private val roundelCategoryBadges: List<ProductBadge>?=null

	@SerializedName("reviews")
	private val reviews: List<Review>?=null

	/**
	 * Typed as String, not Price. Gson's string adapter also accepts a JSON number here and keeps
	 * its text. No currency or amount structure is parsed.
	 */
	@SerializedName("rrpPrice")
	private val rrpPrice: String?=null

	@SerializedName("shippingInfo")
	private val shippingInfo: String?=null

	@SerializedName("shortDescription")
	private val shortDescription: String?=null

	@SerializedName("showPricePerUnit")
	private val showPricePerUnit: Boolean?=null

	@SerializedName("showVATShip")
	private val showVATShip: Boolean?=null

	@SerializedName("size")
	private val size: String?=null

	@SerializedName("stock")
	private val stock: Stock?=null

	@SerializedName("subscription")
	private val subscription: Boolean?=null

	@SerializedName("summary")
	private val summary: String?=null

	@SerializedName("supplierDescription")
	private val supplierDescription: String?=null

	@SerializedName("tags")
	private val tags: List<String>?=null

	@SerializedName("thumbnailImage")
	private val thumbnailImage: ImageResource?=null

	@SerializedName("topPromotion")
	private val topPromotion: TopPromotion?=null

	/**
	 * JSON key "mdPromotion" maps to markdownPromotion. toString prints the property name, so the
	 * logged label differs from the wire key.
	 */
	@SerializedName("mdPromotion")
	private val markdownPromotion: TopPromotion?=null

	/**
	 * Parsed separately from topPromotion and promotions, although all share the TopPromotion
	 * type. Nothing here merges or orders them.
	 */
	@SerializedName("memberPromotion")
	private val memberPromotion: TopPromotion?=null;

	/**
	 * Both values are kept as raw strings next to their promotion objects. Nothing here checks
	 * that they agree with those objects.
	 */
	@SerializedName("memberPromotionValue")
	private val memberPromotionValue: String?=null;

	@SerializedName("mdPromotionRoundelValue")
	private val mdPromotionRoundelValue: String?=null;

	@SerializedName("transparency")
	private val transparency: Double?=null

	@SerializedName("url")
	private val url: String?=null

	@SerializedName("contentUnitPrice")
	private val contentUnitPrice: String?=null

	@SerializedName("uspMessage1")
	private val uspMessage1: String?=null

	@SerializedName("variantsCode")
	private val variantsCode: List<String>?=null

	@SerializedName("variantMatrix")
	private var variantMatrix: List<VariantMatrix>?=null

	@SerializedName("variantOptions")
	private val variantOptions: List<VariantOption>?=null

	@SerializedName("variantsSwatch")
	private val variantsSwatch: List<VariantSwatch>?=null

	@SerializedName("variantType")
	private val variantType: String?=null

	@SerializedName("variantTypeText")
	private val variantTypeText: String?=null

	@SerializedName("variantValueCategories")
	private val variantValueCategories: List<VariantValueCategory>?=null

	@SerializedName("videos")
	private val videos: List<VideoMedia>?=null

	/**
	 * volumePrices and otherPrices are plain lists of Price. volumePricesFlag is a separate key
	 * and is never derived from whether volumePrices is empty.
	 */
	@SerializedName("volumePrices")
	private val volumePrices: List<Price>?=null

	@SerializedName("otherPrices")
	private val otherPrices: List<Price>?=null

	@SerializedName("volumePricesFlag")
	private val volumePricesFlag: Boolean?=null

	@SerializedName("whiteLabelShopProduct")
	private val whiteLabelShopProduct: Boolean?=null

	@SerializedName("bazaarVoiceReviewSummary")
	private val bazaarVoiceReviewSummary: BazaarVoiceReviewSummary?=null

	@SerializedName("beautyTips")
	private val beautyTips: String?=null

	@SerializedName("restrictedProductGroup")
	private val restrictedProductGroup: RestrictedProductGroup?=null

	@SerializedName("restrictedForWishlist")
	private val restrictedForWishlist: Boolean?=null

	@SerializedName("reviewEnabled")
	private val reviewEnabled: Boolean?=null

	@SerializedName("ageRestricted")
	private val ageRestricted: Boolean?=null

	@SerializedName("allowedOnMobileApp")
	private val allowedOnMobileApp: Boolean?=null

	@SerializedName("external")
	private val external: Boolean?=null

	@SerializedName("realTimeStockEnabled")
	private val realTimeStockEnabled: Boolean?=null

	@SerializedName("gwp")
	private val gwp: Boolean?=null

	@SerializedName("extendedAttributes")
	private val extendedAttributes: List<ExtendedAttribute>?=null

	@SerializedName("upperEnhancementDescription")
	private val upperEnhancementDescription: String?=null

	@SerializedName("marketplaceProduct")
	private val marketplaceProduct: Boolean?=null;

	@SerializedName("modifaceEnabled")
	private val modifaceEnabled: Boolean?=null

	@SerializedName("offersSummary")
	private val offersSummary: OffersSummary?=null;

	@SerializedName("variantsNumber")
	private val variantsNumber: Int?=null

	/**
	 * A bare Double, unlike price, which is a Price object. Any currency context has to come from
	 * elsewhere.
	 */
	@SerializedName("priceAtPurchase")
	private val priceAtPurchase: Double?=null

	@SerializedName("licensedType")
	private val licensedType: String?=null

	@SerializedName("absentInHybrisProduct")
	private val absentInHybrisProduct: Boolean?=null

	@SerializedName("questionnaireTemplateId")
	private val questionnaireTemplateId: String?=null;

	@SerializedName("maxEngravingCharacterAllowed")
	private val maxEngravingCharacterAllowed: Int?=null

	@SerializedName("maxEngravingLinesAllowed")
	private val maxEngravingLinesAllowed: Int?=null

	@SerializedName("primaryPromotionBanner")
	private val primaryPromotionBanner: String?=null

	/**
	 * Written by hand because this is not a data class. A field added above is missing from the
	 * output until it is also added to this template. Nested models and lists print through their
	 * own toString. Null fields print as "null", and long text such as description is included in
	 * full.
	 */
	override fun toString(): String {
		return "Product(digitalProduct=$digitalProduct, availableForPickup=$availableForPickup, averageRating=$averageRating, baseOptions=$baseOptions, baseProduct=$baseProduct, baseProductName=$baseProductName, bestOfferId=$bestOfferId, categories=$categories, categoriesHierarchy=$categoriesHierarchy, categoryNameHierarchy=$categoryNameHierarchy, classifications=$classifications, code=$code, configurable=$configurable, configuratorType=$configuratorType, dailyOffer=$dailyOffer, defaultName=$defaultName, defaultSku=$defaultSku, deliveryInfo=$deliveryInfo, description=$description, digitalInfo=$digitalInfo, digitalInfoTitle=$digitalInfoTitle, displayOnly=$displayOnly, displayUnit=$displayUnit, ean=$ean, egiftCard=$egiftCard, engravingEnabled=$engravingEnabled, excludeFromDiscounts=$excludeFromDiscounts, export=$export, charity=$charity, futureStocks=$futureStocks, galleryImages=$galleryImages, giftOptionMessageMandatory=$giftOptionMessageMandatory, giftOptionMessageEnabled=$giftOptionMessageEnabled, giftWrappable=$giftWrappable, gloss=$gloss, hexColor=$hexColor, homeDeliveryOnly=$homeDeliveryOnly, images=$images, isGiftWrapAvailable=$isGiftWrapAvailable, isLoyaltyProduct=$isLoyaltyProduct, isOfflineProduct=$isOfflineProduct, loyaltyProductPoints=$loyaltyProductPoints, manufacturer=$manufacturer, masterBrand=$masterBrand, giftOptionType=$giftOptionType, maxOrderQuantity=$maxOrderQuantity, memberPricePerUnit=$memberPricePerUnit, minOrderQuantity=$minOrderQuantity, modifiedTime=$modifiedTime, multidimensional=$multidimensional, name=$name, numberOfReviews=$numberOfReviews, fastlane=$fastlane, productCategory=$productCategory, productDetailComponents=$productDetailComponents, pharmacy=$pharmacy, pharmacyOtcWarning=$pharmacyOtcWarning, powerReviewsSummary=$powerReviewsSummary, documentationUrl=$documentationUrl, documentationUrlTitle=$documentationUrlTitle, informativeText1=$informativeText1, informativeText1Title=$informativeText1Title, otcProductIndicatorTitle=$otcProductIndicatorTitle, personalAdvice=$personalAdvice, personalAdviceTitle=$personalAdviceTitle, formulation=$formulation, formulationTitle=$formulationTitle, uses=$uses, usesTitle=$usesTitle, consultDoctorTitle=$consultDoctorTitle, consultDoctorUrl=$consultDoctorUrl, medicalInfoOtcWarningTitle=$medicalInfoOtcWarningTitle, potentialLoyaltyPoints=$potentialLoyaltyPoints, potentialPromotions=$potentialPromotions, price=$price, pricePerUnit=$pricePerUnit, priceRange=$priceRange, productInformation=$productInformation, productLoyaltyPoints=$productLoyaltyPoints, productReferences=$productReferences, promotions=$promotions, purchasable=$purchasable, isProductBundle=$isProductBundle, rrpEnabled=$rrpEnabled, rangeName=$rangeName, roundelCategoryBadge=$roundelCategoryBadge, roundelCategoryBadges=$roundelCategoryBadges, reviews=$reviews, rrpPrice=$rrpPrice, shippingInfo=$shippingInfo, shortDescription=$shortDescription, showPricePerUnit=$showPricePerUnit, showVATShip=$showVATShip, size=$size, stock=$stock, subscription=$subscription, summary=$summary, supplierDescription=$supplierDescription, tags=$tags, thumbnailImage=$thumbnailImage, topPromotion=$topPromotion, markdownPromotion=$markdownPromotion, memberPromotion=$memberPromotion, memberPromotionValue=$memberPromotionValue, mdPromotionRoundelValue=$mdPromotionRoundelValue, transparency=$transparency, url=$url, contentUnitPrice=$contentUnitPrice, uspMessage1=$uspMessage1, variantsCode=$variantsCode, variantMatrix=$variantMatrix, variantOptions=$variantOptions, variantsSwatch=$variantsSwatch, variantType=$variantType, variantTypeText=$variantTypeText, variantValueCategories=$variantValueCategories, videos=$videos, volumePrices=$volumePrices, otherPrices=$otherPrices, volumePricesFlag=$volumePricesFlag, whiteLabelShopProduct=$whiteLabelShopProduct, bazaarVoiceReviewSummary=$bazaarVoiceReviewSummary, beautyTips=$beautyTips, restrictedProductGroup=$restrictedProductGroup, restrictedForWishlist=$restrictedForWishlist, reviewEnabled=$reviewEnabled, ageRestricted=$ageRestricted, allowedOnMobileApp=$allowedOnMobileApp, external=$external, realTimeStockEnabled=$realTimeStockEnabled, gwp=$gwp, extendedAttributes=$extendedAttributes, upperEnhancementDescription=$upperEnhancementDescription, marketplaceProduct=$marketplaceProduct, modifaceEnabled=$modifaceEnabled, offersSummary=$offersSummary, variantsNumber=$variantsNumber, priceAtPurchase=$priceAtPurchase, licensedType=$licensedType, absentInHybrisProduct=$absentInHybrisProduct, questionnaireTemplateId=$questionnaireTemplateId, maxEngravingCharacterAllowed=$maxEngravingCharacterAllowed, maxEngravingLinesAllowed=$maxEngravingLinesAllowed, primaryPromotionBanner=$primaryPromotionBanner)"
	}
}
