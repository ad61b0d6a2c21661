/*
 * Holds a brand's code, name and optional logo and moves it through a Parcel as two strings
 * followed by a presence int. When that int is 1, the logo's own fields follow. The private
 * constructor reads in this order, so the logo comes last on both sides.
 */
package com.gartetra.aswlegolas.model.subcomponent

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LGBrand(
        @SerializedName("code") val code: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("logo") val logo: LGImage? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LGBrand> {
            override fun createFromParcel(parcel: Parcel): LGBrand {
                return LGBrand(parcel)
            }

            override fun newArray(size: Int): Array<LGBrand?> {
                return arrayOfNulls(size)
            }
        }
    }

    // The logo is preceded by a presence flag
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else LGImage.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        // A null logo writes only 0. Otherwise the logo is written inline with no class name,
        // which is why the reader calls LGImage.CREATOR itself.
        if (logo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            logo.writeToParcel(parcel, flags)
        }
    }
}
