/*
 * Holds one banner with an image aspect ratio and copies it through an Android Parcel. Both fields
 * are nullable, and each is written as an int presence flag followed by its value, the banner
 * through LGBanner's own writeToParcel. The id and typeCode from the base class close the record.
 */
package com.gartetra.aswlegolas.model.component

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.gartetra.aswlegolas.model.subcomponent.LGBanner
import com.gartetra.aswlegolas.utils.NamedValue

@NamedValue("LegolasImageTextBannerComponent")
data class LGImageTextBannerComponent(
        @SerializedName("banner"            ) val banner: LGBanner? = null,
        @SerializedName("imageAspectRatio"  ) val imageAspectRatio: Double? = null

): ALGComponent() {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<LGImageTextBannerComponent> {
            // Each read takes the 0/1 flag first and then the value, matching writeToParcel; id and
            // typeCode follow last as plain strings.
            // Adding a field means changing both in the same position.
            override fun createFromParcel(parcel: Parcel): LGImageTextBannerComponent {
                return LGImageTextBannerComponent(
                        parcel.readInt().takeIf { it != 0 }?.run { LGBanner.CREATOR.createFromParcel(parcel) },
                        parcel.readInt().takeIf { it != 0 }?.run { parcel.readDouble() }
                ).apply { id = parcel.readString(); typeCode = parcel.readString() }
            }
            override fun newArray(size: Int): Array<LGImageTextBannerComponent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // When the banner is absent only the 0 is written, so the reader's takeIf skips
        // LGBanner.CREATOR and goes straight to the ratio's flag.
        if (banner == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            banner.writeToParcel(parcel, flags)
        }
        if (imageAspectRatio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A ratio of 1.5 goes out as int 1 then double 1.5, while null goes out as int 0
            // alone.
            parcel.writeDouble(imageAspectRatio)
        }
        parcel.writeString(id)
        parcel.writeString(typeCode)
    }
}
