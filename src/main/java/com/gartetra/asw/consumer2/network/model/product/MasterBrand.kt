/*
 * Holds one brand record that Gson parses from JSON and that can be passed between Android
 * components as a Parcelable. Android rebuilds the object through the static CREATOR, whose
 * Creator calls the private Parcel constructor. That constructor must read the fields in exactly
 * the order writeToParcel writes them, because a Parcel stores bare values in sequence with no
 * field names.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.catalog.Category

/**
 * Every property defaults to null, so a brand can be built with only the values that are known,
 * and Gson leaves a property null when its JSON key is missing.
 */
data class MasterBrand(
    @SerializedName("abrand")
    val abrand: Boolean?=null,
    @SerializedName("brandUrl")
    val brandUrl: String?=null,
    @SerializedName("category")
    val category: Category?=null,
    @SerializedName("code")
    val code: String?=null,
    @SerializedName("customCssUrl")
    val customCssUrl: String?=null,
    @SerializedName("hidePromotionsAndMarkdownPrice")
    val hidePromotionsAndMarkdownPrice: Boolean?=null,
    @SerializedName("hideRoundel")
    val hideRoundel: Boolean?=null,
    @SerializedName("name")
    val name: String?=null,
    @SerializedName("smallLogo")
    val smallLogo: ImageResource?=null,
    @SerializedName("largeLogo")
    val largeLogo: ImageResource?=null,
    @SerializedName("engravingEnabled")
    val engravingEnabled: Boolean?=null
):Parcelable{
    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasterBrand> = Creator()
    }

    class Creator : Parcelable.Creator<MasterBrand> {
        override fun createFromParcel(parcel: Parcel): MasterBrand {
            return MasterBrand(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls; the caller fills the slots.
         */
        override fun newArray(size: Int): Array<MasterBrand?> {
            return arrayOfNulls(size)
        }
    }

    // Each nullable non-string value is preceded by a presence flag (0 = null).
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else ImageResource.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ImageResource.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    /**
     * Writes fields in declaration order. Strings go straight through writeString, which can carry
     * null itself, while Booleans and nested objects get a 1/0 presence flag first. For example,
     * abrand = true writes 1 then 1, and abrand = null writes a single 0, so the reader skips the
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (abrand == null) {
            0
        } else {
            1
        })
        abrand?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeString(brandUrl)
        parcel.writeInt(if (category == null) {
            0
        } else {
            1
        })
        // The nested Category writes its fields inline rather than as a tagged Parcelable, so
        // Category.CREATOR on the read side must consume exactly those values or every later field
        // shifts.
        category?.let {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(code)
        parcel.writeString(customCssUrl)
        parcel.writeInt(if (hidePromotionsAndMarkdownPrice == null) {
            0
        } else {
            1
        })
        hidePromotionsAndMarkdownPrice?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeInt(if (hideRoundel == null) {
            0
        } else {
            1
        })
        hideRoundel?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeString(name)
        parcel.writeInt(if (smallLogo == null) {
            0
        } else {
            1
        })
        smallLogo?.let {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (largeLogo == null) {
            0
        } else {
            1
        })
        largeLogo?.let {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (engravingEnabled == null) {
            0
        } else {
            1
        })
        engravingEnabled?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
