/*
 * Holds one page of customer product-interest search results that Gson fills from JSON, and lets
 * the page travel inside an Android Parcel. writeToParcel and CREATOR.createFromParcel are a
 * matched pair. Each field starts with an int flag, 0 for null and 1 for present. A list then adds
 * its element count and each element. The reader must consume these values in exactly the order
 * they were written.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Pagination
import com.gartetra.asw.consumer2.network.model.SortType
import java.util.ArrayList

data class CustomerInterestsSearchPage(

	@SerializedName("pagination")
	val pagination: Pagination?,

	@SerializedName("results")
	val results: List<ProductInterestRelation>?,

	@SerializedName("sorts")
	val sorts: List<SortType>?
) : Parcelable {
	/**
	 * A results list of two items writes 1, then 2, then both items; a null list writes only 0.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (pagination == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			pagination.writeToParcel(parcel, flags)
		}
		if (results == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(results.size)
			results.forEach { it.writeToParcel(parcel, flags) }
		}
		if (sorts == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(sorts.size)
			sorts.forEach { it.writeToParcel(parcel, flags) }
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<CustomerInterestsSearchPage> {
			// Arguments are evaluated left to right, so the reads run pagination, results, sorts,
			// matching the write order; reordering either side shifts every later read.
			override fun createFromParcel(parcel: Parcel): CustomerInterestsSearchPage {
				return CustomerInterestsSearchPage(
					if (parcel.readInt() != 0) Pagination.CREATOR.createFromParcel(parcel) else null,
					if (parcel.readInt() != 0) {
						val resultsSize = parcel.readInt()
						ArrayList<ProductInterestRelation>(resultsSize).also { list ->
							repeat(resultsSize) {
								list.add(ProductInterestRelation.CREATOR.createFromParcel(parcel))
							}
						}
					} else {
						null
					},
					if (parcel.readInt() != 0) {
						val sortsSize = parcel.readInt()
						ArrayList<SortType>(sortsSize).also { list ->
							repeat(sortsSize) {
								list.add(SortType.CREATOR.createFromParcel(parcel))
							}
						}
					} else {
						null
					}
				)
			}

			override fun newArray(size: Int): Array<CustomerInterestsSearchPage?> {
				return arrayOfNulls(size)
			}
		}
	}
}
