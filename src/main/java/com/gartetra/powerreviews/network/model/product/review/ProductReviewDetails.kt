/*
 * Gson maps a review's detailed JSON object onto this model, binding each property to its JSON key
 * through @SerializedName so Kotlin names can change without affecting parsing. Nullable types
 * mark values the response may omit, while comments, headline, nickname, properties and locale are
 * declared non-null. The properties list holds nested ProductReviewProperty objects, and the
 * response and date fields are kept as raw Long values with no conversion here.
 */
package com.gartetra.powerreviews.network.model.product.review

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductReviewDetails(
    @SerializedName("comments")
    val comments: String,
    @SerializedName("headline")
    val headline: String,
    @SerializedName("brand_base_url")
    val brandBaseUrl: String?,
    @SerializedName("brand_logo_uri")
    val brandLogoUri: String?,
    @SerializedName("brand_name")
    val brandName: String?,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("properties")
    val properties: List<ProductReviewProperty>,
    @SerializedName("service_comments")
    val serviceComments: String?,
    @SerializedName("product_name")
    val productName: String?,
    @SerializedName("merchant_response")
    val merchantResponse: String?,
    @SerializedName("merchant_response_date")
    val merchantResponseDate: Long?,
    @SerializedName("brand_response")
    val brandResponse: String?,
    @SerializedName("brand_response_date")
    val brandResponseDate: Long?,
    @SerializedName("source")
    val source: String?,
    @SerializedName("disclosure_code")
    val disclosureCode: String?,
    @SerializedName("location")
    val location: String?,
    @SerializedName("created_date")
    val createdDate: Long?,
    @SerializedName("updated_date")
    val updatedDate: Long?,
    @SerializedName("bottom_line")
    val bottomLine: String?,
    @SerializedName("product_page_id")
    val productPageId: String?,
    @SerializedName("product_variant")
    val productVariant: String?,
    @SerializedName("upc")
    val upc: String?,
    @SerializedName("gtin")
    val gtin: String?,
    @SerializedName("old_ugc_id")
    val oldUgcId: Int?,
    @SerializedName("new_ugc_id")
    val newUgcId: Int?,
    @SerializedName("locale")
    val locale: String,
)
