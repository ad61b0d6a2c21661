/*
 * Holds one named image, with a map of extra name strings and an image string, read from JSON
 * through Gson keys. It is written to a Parcel in the same count-then-pairs map layout that
 * FragranceDetail uses. writeToParcel and the Parcel constructor must keep the same order: name,
 * then map size and pairs, then image.
 */
package com.gartetra.aswatson.fragrancefinder.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("Name")
val name:String,
    @SerializedName("Name_ol")
val nameOl:HashMap<String,String>,
    @SerializedName("Image")
val image:String
):Parcelable{
    // Map keys and values are stored exactly as read, nulls included.
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { size ->
            HashMap<String?, String?>(size).apply {
                repeat(size) {
                    put(parcel.readString(), parcel.readString())
                }
            } as HashMap<String, String>
        },
        parcel.readString()!!
       ) {
    }

    /**
     * No nulls are allowed in name or image, because the constructor reads both with !!.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(nameOl.size)
        nameOl.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR makes Kotlin emit a static CREATOR field, which Android
     * looks up and which FragranceDetail calls directly for each list item.
     */
    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(parcel)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }


}
