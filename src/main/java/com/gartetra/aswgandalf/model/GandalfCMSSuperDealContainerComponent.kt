package com.gartetra.aswgandalf.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b

/**
 * Superdeal container component
 */
@Parcelize
data class GandalfCMSSuperDealContainerComponent(
		@b("superdeals")
		val superdeals: String? = null
	) : GandalfComponent(), Parcelable
