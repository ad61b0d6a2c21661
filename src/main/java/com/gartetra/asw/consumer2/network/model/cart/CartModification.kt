/*
 * Holds the server's reply to a cart change, read from JSON by Gson through the field-level
 * SerializedName keys, and Parcelable so it can pass between Android components.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import kotlinx.parcelize.Parcelize

/**
 * Every property is nullable with a null default, so any key missing from the JSON leaves that
 * property null and callers must check each one.
 */
@Parcelize
data class CartModification(

	@field:SerializedName("deliveryModeChanged")
	val deliveryModeChanged: Boolean? = null,

	@field:SerializedName("entry")
	val entry: OrderEntry? = null,

	@field:SerializedName("quantity")
	val quantity: Int? = null,

	@field:SerializedName("quantityAdded")
	val quantityAdded: Int? = null,

	@field:SerializedName("statusCode")
	val statusCode: String? = null,

	@field:SerializedName("statusMessage")
	val statusMessage: String? = null
) : Parcelable
