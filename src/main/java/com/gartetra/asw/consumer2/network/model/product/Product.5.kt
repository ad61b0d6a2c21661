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
    @SerializedName("availableForPickup")
    val availableForPickup: Boolean? = null,

    @SerializedName("averageRating")
    var averageRating: Double? = null,

    @SerializedName("baseOptions")
    val baseOptions: List<BaseOption>? = null,

    @SerializedName("baseProduct")
    val baseProduct: String? = null,

    @SerializedName("baseProductName")
    val baseProductName: String? = null,

    @SerializedName("bestOfferId")
    val bestOfferId: String? = null,

    @SerializedName("configuratorType")
    val configuratorType: String? = null,

    @SerializedName("dailyOffer")
    val dailyOffer: DailyOffer? = null,

    @SerializedName("defaultName")
    val defaultName: String? = null,

    @SerializedName("defaultSku")
    val defaultSku: String? = null,

    @SerializedName("deliveryInfo")
    val deliveryInfo: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("digitalInfo")
    val digitalInfo: String? = null,

    @SerializedName("digitalInfoTitle")
    val digitalInfoTitle: String? = null,

    @SerializedName("displayOnly")
    val displayOnly: Boolean? = null,

    @SerializedName("displayUnit")
    val displayUnit: String? = null,

    @SerializedName("ean")
    val ean: String? = null,

    @SerializedName("egiftCard")
    val egiftCard: Boolean? = null,

    @SerializedName("engravingEnabled")
    val engravingEnabled: Boolean? = null,

    @SerializedName("excludeFromDiscounts")
    val excludeFromDiscounts: Boolean? = null,

    @SerializedName("export")
    val export: Boolean? = null,

    @SerializedName("charity")
    val charity: Boolean? = null,

    @SerializedName("futureStocks")
    val futureStocks: FutureStock? = null,

    @SerializedName("galleryImages")
    val galleryImages: List<ImageResource>? = null,

    @SerializedName("giftOptionMessageMandatory")
    val giftOptionMessageMandatory: Boolean? = null,

    @SerializedName("giftOptionMessageEnabled")
    val giftOptionMessageEnabled: Boolean? = null,

    @SerializedName("giftWrappable")
    val giftWrappable: Boolean? = null,

    @SerializedName("gloss")
    val gloss: Double? = null,

    @SerializedName("hexColor")
    val hexColor: String? = null,

    @SerializedName("homeDeliveryOnly")
    val homeDeliveryOnly: Boolean? = null,

    @SerializedName("images")
    val images: List<ImageResource>? = null,

    @SerializedName("isGiftWrapAvailable")
    val isGiftWrapAvailable: Boolean? = null,

    @SerializedName("isLoyaltyProduct")
    val isLoyaltyProduct: Boolean? = null,

    @SerializedName("isOfflineProduct")
    val isOfflineProduct: Boolean? = null,

    @SerializedName("loyaltyProductPoints")
    val loyaltyProductPoints: Int? = null,

    @SerializedName("manufacturer")
    val manufacturer: String? = null,

    @SerializedName("masterBrand")
    val masterBrand: MasterBrand? = null,

    @SerializedName("giftOptionType")
    val giftOptionType: String? = null,

    @SerializedName("maxOrderQuantity")
    val maxOrderQuantity: Int? = null,

    @SerializedName("memberPricePerUnit")
    val memberPricePerUnit: Price? = null,

    @SerializedName("minOrderQuantity")
    val minOrderQuantity: Int? = null,

    @SerializedName("modifiedTime")
    val modifiedTime: String? = null,

    @SerializedName("multidimensional")
    val multidimensional: Boolean? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("numberOfReviews")
    val numberOfReviews: Int? = null,

    @SerializedName("fastlane")
    val fastlane: Boolean? = null,

    @SerializedName("productCategory")
    val productCategory: Category? = null,

    @SerializedName("productDetailComponents")
    val productDetailComponents: List<String>? = null,

    @SerializedName("pharmacy")
    val pharmacy: Boolean? = null,

    @SerializedName("pharmacyOtcWarning")
    val pharmacyOtcWarning: String? = null,

    @SerializedName("powerReviewsReviewSummary")
    val powerReviewsSummary: PowerReviewsSummary? = null,

    @SerializedName("documentationUrl")
    val documentationUrl: String? = null,

    @SerializedName("documentationUrlTitle")
    val documentationUrlTitle: String? = null,

    @SerializedName("informativeText1")
    val informativeText1: String? = null,

    @SerializedName("informativeText1Title")
    val informativeText1Title: String? = null,

    @SerializedName("otcProductIndicatorTitle")
    val otcProductIndicatorTitle: String? = null,

    @SerializedName("personalAdvice")
    val personalAdvice: String? = null,

    @SerializedName("personalAdviceTitle")
    val personalAdviceTitle: String? = null,

    @SerializedName("formulation")
    val formulation: String? = null,

    @SerializedName("formulationTitle")
    val formulationTitle: String? = null,

    @SerializedName("uses")
    val uses: String? = null,

    @SerializedName("usesTitle")
    val usesTitle: String? = null,

    @SerializedName("consultDoctorTitle")
    val consultDoctorTitle: String? = null,

    @SerializedName("consultDoctorUrl")
    val consultDoctorUrl: String? = null,

    @SerializedName("medicalInfoOtcWarningTitle")
    val medicalInfoOtcWarningTitle: String? = null,

    @SerializedName("price")
    val price: Price? = null,

    @SerializedName("variantsNumber")
    val variantsNumber: Int? = null,

    @SerializedName("priceAtPurchase")
    val priceAtPurchase: Double? = null,

    @SerializedName("licensedType")
    val licensedType: String? = null,

    @SerializedName("absentInHybrisProduct")
    val absentInHybrisProduct: Boolean? = null,

    @SerializedName("questionnaireTemplateId")
    val questionnaireTemplateId: String? = null,

    @SerializedName("maxEngravingCharacterAllowed")
    val maxEngravingCharacterAllowed: Int? = null,

    @SerializedName("maxEngravingLinesAllowed")
    val maxEngravingLinesAllowed: Int? = null,

    @SerializedName("primaryPromotionBanner")
    val primaryPromotionBanner: String? = null,

) : Parcelable {
    // Returning 0 declares that the parceled contents hold no file descriptors. That is true while
    // every property is a primitive, string, list or model object.
    override fun describeContents(): Int {
        return 0
    }

}
