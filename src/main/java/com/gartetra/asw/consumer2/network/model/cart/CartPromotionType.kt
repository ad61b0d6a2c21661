/*
 * Lists the promotion kinds Gson maps from cart JSON; it has one constant.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class CartPromotionType : Parcelable {
	@SerializedName("PWP")
	PWP
}
