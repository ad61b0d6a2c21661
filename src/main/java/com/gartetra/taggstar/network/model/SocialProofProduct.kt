/*
 * Holds a product id that Gson maps from the JSON key "id", and lets Android pass it between
 * components in a Parcel. The parcel holds that single nullable string in a fixed position.
 */
package com.gartetra.taggstar.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SocialProofProduct(
    @SerializedName("id")
    val id: String? = null): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SocialProofProduct> = object : Parcelable.Creator<SocialProofProduct> {
            // Reads back the one string that writeToParcel wrote, so a null id comes back as null.
            override fun createFromParcel(source: Parcel): SocialProofProduct = SocialProofProduct(
                        source.readString()
            )

            override fun newArray(size: Int): Array<SocialProofProduct?> = arrayOfNulls(size)
        }
    }

}
