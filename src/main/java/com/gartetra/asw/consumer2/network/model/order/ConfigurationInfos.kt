/*
 * Wraps a nullable list of ConfigurationInfo for Gson and Parcelable use. The parcel layout is a
 * presence flag, then the element count, then each element's own fields, and the private
 * constructor must read exactly this sequence.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConfigurationInfos(

	@field:SerializedName("configurationInfos")
	val configurationInfos: List<ConfigurationInfo>? = null
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<ConfigurationInfos> {
			override fun createFromParcel(parcel: Parcel) = ConfigurationInfos(parcel)
			override fun newArray(size: Int) = arrayOfNulls<ConfigurationInfos?>(size)
		}
	}

	private constructor(parcel: Parcel) : this(
		parcel.run {
			// A flag of 0 restores null, keeping it distinct from an empty list, which is written
			// as 1 followed by a count of 0.
			if (readInt() == 0) {
				null
			} else {
				val size = readInt()
				MutableList(size) {
					ConfigurationInfo.CREATOR.createFromParcel(parcel)
				}
			}
		}) {
	}

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		configurationInfos.run {
			if (this == null) {
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				parcel.writeInt(size)
				forEach { it.writeToParcel(parcel, flags) }
			}
		}
	}
}
