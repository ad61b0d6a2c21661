/*
 * Carries a brand's name and two optional logo images and copies them through an Android Parcel.
 * writeToParcel and CREATOR must stay in step. The name is a plain string, and each logo sits
 * behind an int presence flag and is written by LGImage's own writeToParcel. The inherited id and
 * typeCode come last.
 */
package com.gartetra.aswlegolas.model.component

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.gartetra.aswlegolas.model.subcomponent.LGImage
import com.gartetra.aswlegolas.utils.NamedValue

@NamedValue("LegolasBrandInfoComponent")
data class LGBrandInfoComponent(
        @SerializedName("brandName"  ) val brandName : String? = null,
        @SerializedName("smallLogo"  ) val smallLogo : LGImage? = null,
        @SerializedName("largeLogo"  ) val largeLogo : LGImage? = null
): ALGComponent() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LGBrandInfoComponent> {
            // Mirrors writeToParcel: the brand name first, then each logo behind a 0/1 flag that
            // is consumed before LGImage.CREATOR reads the logo, then id and typeCode.
            override fun createFromParcel(parcel: Parcel): LGBrandInfoComponent {
                return LGBrandInfoComponent(
                        parcel.readString(),
                        parcel.readInt().takeIf { it != 0 }?.run { LGImage.CREATOR.createFromParcel(parcel) },
                        parcel.readInt().takeIf { it != 0 }?.run { LGImage.CREATOR.createFromParcel(parcel) }
                ).apply { id = parcel.readString(); typeCode = parcel.readString() }
            }

            override fun newArray(size: Int): Array<LGBrandInfoComponent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // brandName needs no flag because writeString takes null and readString gives it back.
        parcel.writeString(brandName)
        // The flag tells the reader whether to call LGImage.CREATOR; without it, a null logo could
        // not be told apart from the start of the next field.
        if (smallLogo == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            smallLogo.writeToParcel(parcel, flags)
        }
        if (largeLogo == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            largeLogo.writeToParcel(parcel, flags)
        }
        parcel.writeString(id)
        parcel.writeString(typeCode)
    }
}
