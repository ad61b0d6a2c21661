/*
 * Holds one configuration entry that Gson fills from the annotated JSON keys and that can travel
 * between Android components as a Parcelable. writeToParcel writes the five fields in declaration
 * order, and the private parcel constructor reads them back in that same order, so adding or
 * reordering a field means changing both.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConfigurationInfo(

	@field:SerializedName("configurationLabel")
	val configurationLabel: String? = null,

	@field:SerializedName("configurationValue")
	val configurationValue: String? = null,

	@field:SerializedName("configurationValues")
	val configurationValues: List<String>? = null,

	@field:SerializedName("configuratorType")
	val configuratorType: String? = null,

	@field:SerializedName("status")
	val status: String? = null
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<ConfigurationInfo> {
			override fun createFromParcel(parcel: Parcel) = ConfigurationInfo(parcel)
			override fun newArray(size: Int) = arrayOfNulls<ConfigurationInfo?>(size)
		}
	}

	private constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.createStringArrayList(),
		parcel.readString(),
		parcel.readString()) {
	}

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(configurationLabel)
		parcel.writeString(configurationValue)
		// Paired with createStringArrayList in the constructor, so a null list comes back as null
		// rather than empty.
		parcel.writeStringList(configurationValues)
		parcel.writeString(configuratorType)
		parcel.writeString(status)
	}
}
