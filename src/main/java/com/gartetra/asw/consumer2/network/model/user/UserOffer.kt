package com.gartetra.asw.consumer2.network.model.user

import com.gartetra.asw.consumer2.network.model.product.MasterBrand
import com.google.gson.annotations.SerializedName

/**
 * The personal offers of a loyalty member. Each offer groups category offers by bundle, e.g. the
 * "FavouriteBrand" bundle with the chosen brand.
 */
data class UserOffer(
    @SerializedName("offers") val offers: List<Offer>? = null,
) {
    data class Offer(
        @SerializedName("code") val code: String? = null,
        @SerializedName("categoryOffers") val categoryOffers: List<Category>? = null,
    )

    data class Category(
        @SerializedName("bundleName") val bundleName: String? = null,
        @SerializedName("activated") val activated: Boolean? = null,
        @SerializedName("validTo") val validTo: String? = null,
        @SerializedName("favouriteMasterBrand") val favouriteMasterBrand: MasterBrand? = null,
    )
}
