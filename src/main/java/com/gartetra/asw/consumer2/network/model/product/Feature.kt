/*
 * Holds one product feature that Gson fills from the annotated JSON keys, and lets it travel
 * inside an Android Parcel. writeToParcel and CREATOR.createFromParcel walk the eight fields in
 * one fixed order. Each nullable Boolean, the nested FeatureUnit and the FeatureValue list are
 * preceded by a 0 or 1 presence flag, and the list also by its size. Nested objects use their own
 * writeToParcel and CREATOR, so all three formats must stay in step.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Feature(

    @SerializedName("code")
    val code: String?,
    @SerializedName("comparable")
    val comparable: Boolean?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("featureUnit")
    val featureUnit: FeatureUnit?,
    @SerializedName("featureValues")
    val featureValues: List<FeatureValue>?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("range")
    val range: Boolean?,
    @SerializedName("type")
    val type: String?
):Parcelable {
    companion object{
        @JvmField
        val CREATOR : Parcelable.Creator<Feature> = object : Parcelable.Creator<Feature> {
            override fun createFromParcel(parcel: Parcel): Feature {
                // Reads must mirror writeToParcel exactly. For comparable, 1 then 1 gives true, 1
                // then 0 gives false, and a lone 0 gives null. A list written as 1, 2 and two
                // records comes back with two FeatureValues, and a count of 0 yields an empty list
                // rather than null.
                return Feature(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else FeatureUnit.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ArrayList<FeatureValue>().apply {
                        (1..parcel.readInt()).forEach { _ ->
                            add(FeatureValue.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Feature?> {
                return arrayOfNulls(size)
            }

        }
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(code)
            writeInt(if (comparable == null) 0 else 1)
            if (comparable != null) {
                writeInt(if (comparable) 1 else 0)
            }
            writeString(description)
            writeInt(if (featureUnit == null) 0 else 1)
            if (featureUnit != null) {
                featureUnit?.writeToParcel(parcel, flags)
            }
            writeInt(if (featureValues == null) 0 else 1)
            if (featureValues != null) {
                // The size goes before the items so the reader knows how many FeatureValue records
                // to consume.
                writeInt(featureValues?.size!!)
                for(featureValue in featureValues)  {
                    featureValue?.writeToParcel(parcel, flags)
                }
            }
            writeString(name)
            writeInt(if (range == null) 0 else 1)
            if (range != null) {
                writeInt(if (range) 1 else 0)
            }
            writeString(type)
        }

    }
}
