package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.catalog.Category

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
    private val price: Price?
) : Parcelable
