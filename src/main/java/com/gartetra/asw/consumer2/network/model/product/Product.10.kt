package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.PriceRange
import com.gartetra.asw.consumer2.network.model.catalog.Category
import kotlinx.parcelize.Parcelize

// Parameter order and types define the parcel layout read by the generated creator.
@Parcelize

data class Product(
    @SerializedName("is_visible")
    val isVisible: Boolean? = null,
    @SerializedName("outofstock")
    val outofstock: Boolean? = null,
    @SerializedName("price_ovo_cash")
    val priceOvoCash: Double? = null,
    @SerializedName("base_options")
    val baseOptions: List<BaseOption>? = null,
    @SerializedName("main_category_id")
    val mainCategoryId: String? = null,
    @SerializedName("display_name")
    val displayName: String? = null,
    @SerializedName("short_description")
    val shortDescription: String? = null,
    @SerializedName("categories")
    val categories: List<Category>? = null,
    @SerializedName("categories_hierarchies")
    val categoriesHierarchies: List<ProductCategoriesHierarchy>? = null,
    @SerializedName("main_category_name")
    val mainCategoryName: String? = null,
    @SerializedName("classifications")
    val classifications: List<Classification>? = null,
    @SerializedName("main_image")
    val mainImage: String? = null,
    @SerializedName("has_variant")
    val hasVariant: Boolean? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("daily_offer")
    val dailyOffer: DailyOffer? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("long_description")
    val longDescription: String? = null,
    @SerializedName("category_name")
    val categoryName: String? = null,
    @SerializedName("brand_name")
    val brandName: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("display_id")
    val displayId: String? = null,
    @SerializedName("publish")
    val isPublished: Boolean? = null,
    @SerializedName("sku_kode")
    val skuCode: String? = null,
    @SerializedName("category_id")
    val categoryId: String? = null,
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("subscription")
    val subscription: Boolean? = null,
    @SerializedName("brand_id")
    val brandId: String? = null,
    @SerializedName("group_product")
    val groupProductLabel: Boolean? = null,
    @SerializedName("is_eligible_redeem_point")
    val isEligibleRedeemPoint: Boolean? = null,
    @SerializedName("future_stock")
    val futureStock: FutureStock? = null,
    @SerializedName("gallery")
    val gallery: List<ImageResource>? = null,
    @SerializedName("require_prescription")
    val requirePrescription: Boolean? = null,
    @SerializedName("need_consultation")
    val needConsultation: Boolean? = null,
    @SerializedName("requires_consultation")
    val requiresConsultation: Boolean? = null,
    @SerializedName("average_review")
    val averageReview: Double? = null,
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("is_bazaarvoice")
    val isBazaarVoice: Boolean? = null,
    @SerializedName("image")
    val image: List<ImageResource>? = null,
    @SerializedName("is_master_brand")
    val isMasterBrand: Boolean? = null,
    @SerializedName("is_new")
    val isNew: Boolean? = null,
    @SerializedName("is_ovo")
    val isOvo: Boolean? = null,
    @SerializedName("bruto")
    val bruto: Int? = null,
    val masterBrandName: String? = null,
    @SerializedName("master_brand")
    val masterBrand: MasterBrand? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("daily_offer_quota")
    val dailyOfferQuota: Int? = null,
    @SerializedName("price")
    val price: Price? = null,
    @SerializedName("daily_offer_expired")
    val dailyOfferExpired: Int? = null,
    @SerializedName("packaging_name")
    val packagingName: String? = null,
    @SerializedName("is_flashsale")
    val isFlashsale: Boolean? = null,
    @SerializedName("url_key")
    val urlKey: String? = null,
    @SerializedName("expiry")
    val expiry: Int? = null,
    val hasCategoryPrimary: Boolean? = null,
    @SerializedName("category_primary")
    val categoryPrimary: Category? = null,
    @SerializedName("tags")
    val tags: List<String>? = null,
    @SerializedName("daily_offer_exist")
    val dailyOfferExist: Boolean? = null,
    @SerializedName("sku_gambar")
    val skuImage: String? = null,
    @SerializedName("power_reviews_summary")
    val powerReviewsSummary: PowerReviewsSummary? = null,
    @SerializedName("brand_url_key")
    val brandUrlKey: String? = null,
    @SerializedName("category_url_key")
    val categoryUrlKey: String? = null,
    @SerializedName("manufacturer")
    val manufacturer: String? = null,
    @SerializedName("manufactur_logo")
    val manufacturerLogo: String? = null,
    @SerializedName("procedure")
    val procedure: String? = null,
    @SerializedName("search_exclude_keywords")
    val searchExcludeKeywords: String? = null,
    @SerializedName("search_terms_clean")
    val searchTermsClean: String? = null,
    @SerializedName("search_terms_fleksible")
    val searchTermsFlexible: String? = null,
    @SerializedName("redeem_point")
    val redeemPoint: String? = null,
    @SerializedName("malage_ukuran")
    val malageUkuran: String? = null,
    @SerializedName("parent_sku")
    val parentSku: String? = null,
    @SerializedName("sku")
    val sku: String? = null,
    @SerializedName("material_number_parent")
    val materialNumberParent: String? = null,
    @SerializedName("material_number")
    val materialNumber: String? = null,
    @SerializedName("max_variant_price")
    val maxVariantPrice: Int? = null,
    val promotions: List<Promotion>? = null,
    @SerializedName("prices")
    val prices: Price? = null,
    @SerializedName("min_variant_price")
    val minVariantPrice: Price? = null,
    @SerializedName("price_range")
    val priceRange: PriceRange? = null,
    @SerializedName("product_information")
    val productInformation: ProductInformation? = null,
    @SerializedName("qty")
    val qty: Int? = null,
    @SerializedName("product_references")
    val productReferences: List<ProductReference>? = null,
    val topPromotions: List<TopPromotion>? = null,
    @SerializedName("rating_count")
    val ratingCount: Int? = null,
    @SerializedName("total_review")
    val totalReview: Int? = null,
    val hasBadge: Boolean? = null,
    val badgeLabel: String? = null,
    val productBadge: ProductBadge? = null,
    val productBadges: List<ProductBadge>? = null,
    @SerializedName("reviews")
    val reviews: List<Review>? = null,
    @SerializedName("sku_id")
    val skuId: String? = null,
    @SerializedName("publish_date")
    val publishDate: String? = null,
    @SerializedName("summary")
    val summary: String? = null,
    val isInStock: Boolean? = null,
    val isPreOrder: Boolean? = null,
    @SerializedName("star_point")
    val starPoint: String? = null,
    @SerializedName("stock")
    val stock: Stock? = null,
    val isLowStock: Boolean? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("daily_offer_message")
    val dailyOfferMessage: String? = null,
    val labels: List<String>? = null,
    @SerializedName("thumbnail")
    val thumbnail: ImageResource? = null,
    val firstTopPromotion: TopPromotion? = null,
    val secondTopPromotion: TopPromotion? = null,
    val thirdTopPromotion: TopPromotion? = null,
    @SerializedName("date_from")
    val dateFrom: String? = null,
    @SerializedName("date_to")
    val dateTo: String? = null,
    @SerializedName("discount_amount")
    val discountAmount: Double? = null,
    @SerializedName("discount_percent")
    val discountPercent: String? = null,
    @SerializedName("urlKey")
    val urlKeyImage: String? = null,
    @SerializedName("urlKey2")
    val urlKeyImage2: String? = null,
    @SerializedName("url")
    val url: List<String>? = null,
    @SerializedName("variant_matrixes")
    val variantMatrixes: List<VariantMatrix>? = null,
    @SerializedName("variant_options")
    val variantOptions: List<VariantOption>? = null,
    @SerializedName("variant_swatches")
    val variantSwatches: List<VariantSwatch>? = null,
    @SerializedName("variant_id")
    val variantId: String? = null,
    @SerializedName("variant_sebelum_ppn")
    val variantBeforeVat: String? = null,
    val variantValueCategories: List<VariantValueCategory>? = null,
    @SerializedName("video")
    val video: List<VideoMedia>? = null,
    @SerializedName("variant_prices")
    val variantPrices: List<Price>? = null,
    @SerializedName("variant_special_prices")
    val variantSpecialPrices: List<Price>? = null,
    @SerializedName("saleWithVat")
    val saleWithVat: Boolean? = null,
    @SerializedName("vatProduct")
    val vatProduct: Boolean? = null,
    @SerializedName("live_bv_summary")
    val liveBvSummary: BazaarVoiceReviewSummary? = null,
    @SerializedName("show_spesialist_consultation")
    val showSpecialistConsultation: String? = null,
    @SerializedName("restricted_product_group")
    val restrictedProductGroup: RestrictedProductGroup? = null,
    @SerializedName("mwp_shipping")
    val mwpShipping: Boolean? = null,
    @SerializedName("is_tolfud")
    val isTolfud: Boolean? = null,
    @SerializedName("is_emas")
    val isEmas: Boolean? = null,
    @SerializedName("is_hummatic_999")
    val isHummatic999: Boolean? = null,
    @SerializedName("is_ovomart")
    val isOvoMart: Boolean? = null,
    @SerializedName("is_esafe")
    val isEsafe: Boolean? = null,
    @SerializedName("is_consultation")
    val isConsultation: Boolean? = null,
    @SerializedName("extended_attributes")
    val extendedAttributes: List<ExtendedAttribute>? = null,
    @SerializedName("category_slug")
    val categorySlug: String? = null,
    @SerializedName("is_pin_product")
    val isPinProduct: Boolean? = null,
    @SerializedName("is_pin_category")
    val isPinCategory: Boolean? = null,
    @SerializedName("summary_offers")
    val offersSummary: OffersSummary? = null,
    @SerializedName("point_offer")
    val pointOffer: Int? = null,
    @SerializedName("price_offer")
    val priceOffer: Double? = null,
    @SerializedName("offer_uuid")
    val offerUuid: String? = null,
    @SerializedName("has_offers")
    val hasOffers: Boolean? = null,
    @SerializedName("offers_subclass")
    val subclass: String? = null,
    @SerializedName("offers_class")
    val productClass: Int? = null,
    @SerializedName("offers_main_category")
    val offersMainCategory: Int? = null,
    @SerializedName("flashsale_on_going")
    val flashSaleOnGoing: String? = null
) : Parcelable {


}
