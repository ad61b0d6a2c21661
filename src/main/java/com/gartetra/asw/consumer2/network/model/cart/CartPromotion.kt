/*
 * Describes one promotion on a cart, read from JSON by Gson and Parcelable for Android bundles;
 * its type comes from the CartPromotionType enum.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price
import kotlinx.parcelize.Parcelize

/**
 * All properties default to null, so a partial promotion object still parses; Gson leaves
 * promotionType null for any JSON value other than PWP.
 */
@Parcelize
data class CartPromotion(

	@field:SerializedName("amount")
	val amount: Price? = null,

	@field:SerializedName("longMessage")
	val longMessage: String? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("promonumber")
	val promonumber: Int? = null,

	@field:SerializedName("promotionType")
	val promotionType: CartPromotionType? = null,

	@field:SerializedName("triggerCouponCode")
	val triggerCouponCode: String? = null
) : Parcelable
