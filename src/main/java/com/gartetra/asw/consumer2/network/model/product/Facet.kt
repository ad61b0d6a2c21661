/*
 * Describes one search facet, with its flags, name, code, priority, value lists and selection
 * bounds as Gson reads them from JSON, and parcels it field by field. writeToParcel and
 * CREATOR.createFromParcel must walk the fields in the same order. Nullable Booleans, the Int and
 * the lists carry a leading presence int, while strings rely on writeString to encode null.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Facet(
	@SerializedName("category")
	val category: Boolean?,

	@SerializedName("multiSelect")
	val multiSelect: Boolean?,

	@SerializedName("name")
	val name: String?,

	@SerializedName("code")
	val code: String?,

	@SerializedName("priority")
	val priority: Int?,

	@SerializedName("topValues")
	val topValues: List<Value>?,

	@SerializedName("values")
	val values: List<Value>?,

	@SerializedName("visible")
	val visible: Boolean?,

	@SerializedName("interval")
	val interval: Boolean?,

	@SerializedName("maxSelected")
	val maxSelected: String?,

	@SerializedName("minSelected")
	val minSelected: String?,

	@SerializedName("minValue")
	val minValue: String?,

	@SerializedName("maxValue")
	val maxValue: String?,

	@SerializedName("highlightedFacet")
	val highlightedFacet: Boolean?,

	@SerializedName("searchableFacet")
	val searchableFacet: Boolean?
) : Parcelable {
	/**
	 * A nullable Boolean takes two ints when set and one when null: true writes 1 then 1, false
	 * writes 1 then 0, and null writes only 0.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (category == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (category == true) 1 else 0)
		}
		if (multiSelect == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (multiSelect == true) 1 else 0)
		}
		parcel.writeString(name)
		parcel.writeString(code)
		// A priority of 5 becomes 1 then 5; the flag is needed because any int, 0 included, is a
		// valid value.
		if (priority == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(priority)
		}
		// An empty list writes 1 then 0 and reads back as an empty list, not null.
		if (topValues == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(topValues.size)
			topValues.forEach { it.writeToParcel(parcel, flags) }
		}
		if (values == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(values.size)
			values.forEach { it.writeToParcel(parcel, flags) }
		}
		if (visible == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (visible == true) 1 else 0)
		}
		if (interval == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (interval == true) 1 else 0)
		}
		// The selection and value bounds stay strings, so no numeric parsing happens while
		// parceling.
		parcel.writeString(maxSelected)
		parcel.writeString(minSelected)
		parcel.writeString(minValue)
		parcel.writeString(maxValue)
		if (highlightedFacet == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (highlightedFacet == true) 1 else 0)
		}
		if (searchableFacet == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (searchableFacet == true) 1 else 0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<Facet> {
			override fun createFromParcel(parcel: Parcel): Facet {
				// Named arguments are still evaluated in the order written here, which follows the
				// write order; moving one line without its twin in writeToParcel would misread
				// every later field.
				return Facet(
					category = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
					multiSelect = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
					name = parcel.readString(),
					code = parcel.readString(),
					priority = if (parcel.readInt() != 0) parcel.readInt() else null,
					topValues =
						if (parcel.readInt() != 0) {
							// A negative count read from a damaged parcel makes the ArrayList
							// constructor throw IllegalArgumentException.
							val topValueSize = parcel.readInt()
							ArrayList<Value>(topValueSize).also { list ->
								repeat(topValueSize) {
									list.add(Value.CREATOR.createFromParcel(parcel))
								}
							}
						} else {
							null
						},
					values =
						if (parcel.readInt() != 0) {
							val valuesSize = parcel.readInt()
							ArrayList<Value>(valuesSize).also { list ->
								repeat(valuesSize) {
									list.add(Value.CREATOR.createFromParcel(parcel))
								}
							}
						} else {
							null
						},
					visible = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
					interval = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
					maxSelected = parcel.readString(),
					minSelected = parcel.readString(),
					minValue = parcel.readString(),
					maxValue = parcel.readString(),
					highlightedFacet = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
					searchableFacet = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
				)
			}

			// Returns an array of nulls of the requested size for the Parcelable framework to
			// fill.
			override fun newArray(size: Int): Array<Facet?> = arrayOfNulls(size)
		}
	}
}
