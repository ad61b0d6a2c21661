/*
 * Carries one catalog category, filled by Gson from the JSON keys in @SerializedName, and passes
 * it between Android components as a Parcelable. writeToParcel and Creator.createFromParcel handle
 * the same ten fields in the same positional order, so the two must change together.
 */
package com.gartetra.asw.consumer2.network.model.catalog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ImageResource

/**
 * Categoria generica del catalogo.
 */
data class Category(
    @SerializedName("brandSmallLogo")
    val brandSmallLogo: ImageResource? = null,

    @SerializedName("code")
    val code: String?,

    @SerializedName("color")
    val color: String? = null,

    @SerializedName("count")
    val count: Int? = null,

    // immagine della categoria, se presente
    @SerializedName("image")
    val image: ImageResource? = null,

    @SerializedName("name")
    val name: String?,

    @SerializedName("promotionNumber")
    val promotionNumber: String? = null,

    @SerializedName("queryValue")
    val queryValue: String?,

    @SerializedName("seoText")
    val seoText: String? = null,

    @SerializedName("url")
    val url: String?

) : Parcelable {

    /**
     * Nullable objects and the Int count get a 0/1 presence flag first, while strings need none
     * because Parcel's writeString and readString carry null themselves.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (brandSmallLogo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            brandSmallLogo.writeToParcel(parcel, flags)
        }
        parcel.writeString(code)
        parcel.writeString(color)
        // For count = 5 this writes 1 then 5, and for a null count it writes only 0.
        if (count == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        if (image == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeString(promotionNumber)
        parcel.writeString(queryValue)
        parcel.writeString(seoText)
        parcel.writeString(url)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            // Kotlin evaluates these arguments left to right, so each flag is read just before the
            // value it guards, matching the write order.
            return Category(
                if (parcel.readInt() == 0) null else ImageResource.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else ImageResource.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = Creator()
    }
}
