/*
 * Carries a search order, query and category code from JSON and moves them through a Parcel as
 * three nullable strings. writeToParcel and createFromParcel use the same order, and NavigationTab
 * writes this object inline after its own presence flag.
 */
package com.gartetra.asw.consumer2.network.model.navigation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NavigationSearch (
    @SerializedName("order")
    val order: String?,
    @SerializedName("query")
    val query: String?,
    @SerializedName("categoryCode")
    val categoryCode: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<NavigationSearch> {
        override fun createFromParcel(parcel: Parcel): NavigationSearch {
            return NavigationSearch(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NavigationSearch?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nulls are written as they are, so each field reads back null when it was null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(order)
        parcel.writeString(query)
        parcel.writeString(categoryCode)
    }
}
