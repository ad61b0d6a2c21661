package com.gartetra.aswgandalf.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b

/**
 * Collapsing text component
 */
@Parcelize
data class GandalfCollapsingTextComponent(
		@b("visibleText")
		val visibleText: String?
) : GandalfComponent(), Parcelable
