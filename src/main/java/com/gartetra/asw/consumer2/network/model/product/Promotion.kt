/*
 * Holds a promotion record read from JSON by Gson and lets it pass through an Android Parcel.
 * writeToParcel writes the fields in declaration order, and CREATOR.createFromParcel reads them
 * back in that same order, so the two must always be changed together. Strings and string lists
 * are written with Parcel's own string calls. The nullable Boolean, Int, banner and restriction
 * list each get a 1/0 presence marker first.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ImageResource

data class Promotion(
        @SerializedName("code")
        val code: String? = null,
        @SerializedName("couldFireMessages")
        val couldFireMessages: List<String>? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("enabled")
        val enabled: Boolean? = null,
        @SerializedName("endDate")
        val endDate: String? = null,
        @SerializedName("firedMessage")
        val firedMessage: List<String>? = null,
        @SerializedName("priority")
        val priority: Int? = null,
        @SerializedName("productBanner")
        val productBanner: ImageResource? = null,
        @SerializedName("promotionGroup")
        val promotionGroup: String? = null,
        @SerializedName("promotionType")
        val promotionType: String? = null,
        @SerializedName("restrictions")
        val restrictions: List<PromotionRestriction>? = null,
        @SerializedName("startDate")
        val startDate: String? = null,
        @SerializedName("title")
        val title: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeStringList(couldFireMessages)
        parcel.writeString(description)
        // A present false writes 1 then 0, and a null writes only 0, so the reader can tell null
        // apart from false.
        enabled?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(endDate)
        parcel.writeStringList(firedMessage)
        priority?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        // The banner writes its fields inline, so ImageResource.CREATOR on the read side must
        // consume exactly the values written here or every later field shifts.
        productBanner?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        parcel.writeString(promotionGroup)
        parcel.writeString(promotionType)

        // Size followed by each element, without per-element null markers
        restrictions?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            // Each restriction writes its fields inline, so PromotionRestriction's reader must
            // read back exactly what its writer puts out.
            for (restriction in it) {
                restriction.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)

        parcel.writeString(startDate)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Promotion> {
        /**
         * Constructor arguments are evaluated left to right, matching the write order. Each let
         * reads the presence marker first and reads the value only when the marker is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): Promotion = Promotion(
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else ImageResource.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let {
                    if (it == 0) null else {
                        val size = parcel.readInt()
                        val list = ArrayList<PromotionRestriction>(size)
                        var index = 0
                        // A stored size of 0 gives an empty list, which differs from the null that
                        // a 0 marker gives.
                        while (index != size) {
                            list.add(PromotionRestriction.CREATOR.createFromParcel(parcel))
                            index++
                        }
                        list
                    }
                },
                parcel.readString(),
                parcel.readString()
        )

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<Promotion?> = kotlin.arrayOfNulls(size)
    }
}
