/*
 * Holds a card type's code and name, filled by Gson from matching JSON keys, and passes both
 * strings through a Parcel in a fixed order.
 */
package com.gartetra.asw.consumer2.network.model.order.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardType(
	@SerializedName("code")
	val code: String?,
	@SerializedName("name")
	val name: String?) : Parcelable {

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CardType> = Creator()
	}

	class Creator : Parcelable.Creator<CardType> {
		override fun createFromParcel(source: Parcel): CardType = CardType(
				source.readString(),
				source.readString()
		)

		override fun newArray(size: Int): Array<CardType?> = arrayOfNulls(size)
	}

	override fun describeContents(): Int = 0

	/**
	 * The write order must match createFromParcel; swapping these two lines would swap code and
	 * name when the object is read back.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(code)
		writeString(name)
	}
}
