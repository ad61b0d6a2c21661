/*
 * Carries one navigation tab that Gson fills from the JSON keys shown on each field, and moves it
 * between Android components as a Parcelable. writeToParcel puts title and type first, then for
 * each nullable part a marker int, 1 when present and 0 when null, followed by its data.
 * createFromParcel reads the same sequence back, so the two must change together.
 */
package com.gartetra.asw.consumer2.network.model.navigation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.product.MasterBrand

data class NavigationTabIPXL(
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("navigation")
    val navigation: NavigationCategoryHierarchy?,
    @SerializedName("brands")
    val brands: List<MasterBrand>?,
    @SerializedName("search")
    val search: NavigationSearch?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationTabIPXL> =
            object : Parcelable.Creator<NavigationTabIPXL> {
                override fun createFromParcel(parcel: Parcel) =
                    NavigationTabIPXL(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else NavigationCategoryHierarchy.CREATOR.createFromParcel(
                            parcel
                        ),
                        if (parcel.readInt() == 0) null else parcel.readInt().let { n ->
                            ArrayList<MasterBrand>(n).apply {
                                for (i in 0 until n) {
                                    add(MasterBrand.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        if (parcel.readInt() == 0) null else NavigationSearch.CREATOR.createFromParcel(
                            parcel
                        )
                    )

                override fun newArray(size: Int) = arrayOfNulls<NavigationTabIPXL>(size)
            }
    }

    // Parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(type)
        navigation?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        brands?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { b -> b.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        search?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    override fun describeContents() = 0
}
