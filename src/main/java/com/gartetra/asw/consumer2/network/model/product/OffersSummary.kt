/*
 * Gson-mapped, parcelable model of a product's offers whose only content is an optional best
 * offer, defined as a nested class that holds its prices, shop, code and delivery lead time.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price
import kotlinx.parcelize.Parcelize

@Parcelize
data class OffersSummary(
    @SerializedName("bestOffer")
    val bestOffer: BestOffer? = null
):Parcelable {
    /**
     * Every field is nullable and defaults to null, so a key missing from the JSON leaves that
     * field null.
     */
    @Parcelize
    data class BestOffer(
        @SerializedName("minShippingPrice")
        val minShippingPrice: Price? = null,
        @SerializedName("originPrice")
        val originPrice: Price? = null,
        @SerializedName("price")
        val price: Price? = null,
        @SerializedName("totalPrice")
        val totalPrice: Price? = null,
        @SerializedName("shopName")
        val shopName: String? = null,
        @SerializedName("shopId")
        val shopId: String? = null,
        @SerializedName("code")
        val code: String? = null,
        @SerializedName("deliveryLeadTime")
        val deliveryLeadTime: Int? = null
    ):Parcelable
}
