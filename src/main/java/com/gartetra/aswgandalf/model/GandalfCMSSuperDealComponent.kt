package com.gartetra.aswgandalf.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b

/**
 * Superdeal product
 */
@Parcelize
data class GandalfCMSSuperDealComponent(
		@b("product")
		val product: String? = null,
		@b("quantity")
		val quantity: String? = null
	) : GandalfComponent(), Parcelable
