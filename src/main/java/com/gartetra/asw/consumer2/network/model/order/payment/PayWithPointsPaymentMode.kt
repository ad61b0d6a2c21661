/*
 * A payment mode record deserialized by Gson, holding nullable flags, strings, a logo, a list of
 * PayWithPointsEntry and a list of Price values, which it moves through an Android Parcel.
 * writeToParcel and createFromParcel must walk the ten fields in the same declared order. Nullable
 * non-string fields get an int presence flag, strings rely on Parcel's own null handling, and
 * lists write their size before the elements.
 */
package com.gartetra.asw.consumer2.network.model.order.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.Price

data class PayWithPointsPaymentMode(
	@SerializedName("active")
	val active: Boolean?,
	@SerializedName("code")
	val code: String?,
	@SerializedName("description")
	val description: String?,
	@SerializedName("entries")
	val entries: List<PayWithPointsEntry>?,
	@SerializedName("integrationType")
	val integrationType: String?,
	@SerializedName("logo")
	val logo: ImageResource?,
	@SerializedName("name")
	val name: String?,
	@SerializedName("onlinePayment")
	val onlinePayment: Boolean?,
	@SerializedName("paymentModeValues")
	val paymentModeValues: List<Price>?,
	@SerializedName("position")
	val position: Int?) : Parcelable {

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PayWithPointsPaymentMode> = Creator()
	}

	class Creator : Parcelable.Creator<PayWithPointsPaymentMode> {
		/**
		 * Each argument reads from the parcel in turn, so the argument order is the wire format; a
		 * Boolean takes two ints, the flag and then 1 or 0.
		 */
		override fun createFromParcel(source: Parcel): PayWithPointsPaymentMode = PayWithPointsPaymentMode(
				source.readInt().let { if (it == 0) null else source.readInt() != 0 },
				source.readString(),
				source.readString(),
				source.readInt().let {
					if (it == 0) null else {
						// element count followed by each entry without a null marker
						val size = source.readInt()
						ArrayList<PayWithPointsEntry>(size).apply {
							repeat(size) { add(PayWithPointsEntry.CREATOR.createFromParcel(source)) }
						}
					}
				},
				source.readString(),
				source.readInt().let { if (it == 0) null else ImageResource.CREATOR.createFromParcel(source) },
				source.readString(),
				source.readInt().let { if (it == 0) null else source.readInt() != 0 },
				source.readInt().let {
					// Uses the same layout as entries: with two prices in paymentModeValues, the
					// parcel holds 1, then 2, then both Price payloads.
					if (it == 0) null else {
						val size = source.readInt()
						ArrayList<Price>(size).apply {
							repeat(size) { add(Price.CREATOR.createFromParcel(source)) }
						}
					}
				},
				source.readInt().let { if (it == 0) null else source.readInt() }
		)

		override fun newArray(size: Int): Array<PayWithPointsPaymentMode?> = arrayOfNulls(size)
	}

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		if (active == null) {
			writeInt(0)
		} else {
			writeInt(1)
			// Booleans are stored as ints, so active = false writes 1 then 0, which differs from a
			// null active that writes only 0.
			writeInt((if(active) 1 else 0))
		}
		writeString(code)
		writeString(description)
		if (entries == null) {
			writeInt(0)
		} else {
			writeInt(1)
			// The size must come before the elements because the reader sizes its loop from it;
			// elements get no presence flag because the list type holds non-null entries.
			writeInt(entries.size)
			for (entry in entries) {
				entry.writeToParcel(this, flags)
			}
		}
		writeString(integrationType)
		if (logo == null) {
			writeInt(0)
		} else {
			writeInt(1)
			logo.writeToParcel(this, flags)
		}
		writeString(name)
		if (onlinePayment == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt((if(onlinePayment) 1 else 0))
		}
		if (paymentModeValues == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(paymentModeValues.size)
			for (price in paymentModeValues) {
				price.writeToParcel(this, flags)
			}
		}
		if (position == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(position)
		}
	}
}
