/*
 * Carries a feature's unit name, symbol and unit type, filled by Gson from the annotated keys and
 * copied through an Android Parcel as three strings.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeatureUnit(

    @SerializedName("name")
    val name: String?,
    @SerializedName("symbol")
    val symbol: String?,
    @SerializedName("unitType")
    val unitType: String?

): Parcelable {

    override fun describeContents(): Int = 0

    companion object{
        @JvmField
        val CREATOR : Parcelable.Creator<FeatureUnit> = object : Parcelable.Creator<FeatureUnit> {
            override fun createFromParcel(parcel: Parcel): FeatureUnit {
                return FeatureUnit(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FeatureUnit?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Writes name, symbol and unitType in that order, and createFromParcel reads them back by
     * position. Feature embeds these strings directly in its own parcel, so reordering them here
     * shifts every Feature field written after the unit.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(name)
            writeString(symbol)
            writeString(unitType)
        }

    }
}
