/*
 * Holds a brand's code, name, link and image address, filled from JSON by the Gson field names and
 * passed between Android components as a Parcelable. The writeToParcel and createFromParcel
 * methods must handle the fields in the same order, and fromMasterBrand converts a network
 * MasterBrand into this model.
 */
package com.pelnevan.customer.ui.tab.account.favoritebrand

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.product.MasterBrand

data class BrandDataModel(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null
) : Parcelable {

    /**
     * Writes the four fields in constructor order, which createFromParcel reads back in the same
     * order, so reordering either side silently swaps values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR because the Parcelable mechanism looks up the factory by
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<BrandDataModel> {
        override fun createFromParcel(parcel: Parcel): BrandDataModel {
            return BrandDataModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BrandDataModel?> {
            return arrayOfNulls(size)
        }

        // Prefers the small logo and falls back to the large one for the image url
        fun fromMasterBrand(brand: MasterBrand?): BrandDataModel? {
            // A null brand yields null rather than an empty model, so callers must handle the
            // missing case.
            return brand?.let {
                BrandDataModel(
                    it.code,
                    it.name,
                    it.brandUrl,
                    it.smallLogo?.url ?: it.largeLogo?.url
                )
            }
        }
    }
}
