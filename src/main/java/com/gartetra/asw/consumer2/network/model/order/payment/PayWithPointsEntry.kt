/*
 * Holds a nullable Price discount and a nullable points count, filled by Gson, and passes them
 * through an Android Parcel. Each field is written as an int presence flag, 0 for null or 1 for
 * present, followed by the value. createFromParcel reads the flags back in the same order to
 * rebuild the object.
 */
package com.gartetra.asw.consumer2.network.model.order.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price

data class PayWithPointsEntry(
	@SerializedName("discount")
	val discount: Price?,
	@SerializedName("points")
	val points: Int?) : Parcelable {

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PayWithPointsEntry> = Creator()
	}

	class Creator : Parcelable.Creator<PayWithPointsEntry> {
		/**
		 * Each argument reads its flag first and consumes the payload only when the flag is
		 * non-zero, so arguments must stay in field order.
		 */
		override fun createFromParcel(source: Parcel): PayWithPointsEntry = PayWithPointsEntry(
				source.readInt().let { if (it == 0) null else Price.CREATOR.createFromParcel(source) },
				source.readInt().let { if (it == 0) null else source.readInt() }
		)

		override fun newArray(size: Int): Array<PayWithPointsEntry?> = arrayOfNulls(size)
	}

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		if (discount == null) {
			writeInt(0)
		} else {
			writeInt(1)
			discount.writeToParcel(this, flags)
		}
		// points = 250 writes the ints 1 and 250, while null writes only 0, so the reader consumes
		// one or two ints.
		if (points == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(points)
		}
	}
}
