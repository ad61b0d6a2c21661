/*
 * Carries a video component's type and id and moves it through a Parcel as four strings. The
 * private constructor reads videoType and videoId, and CREATOR then reads the inherited id and
 * typeCode, so writeToParcel must keep that same order.
 */
package com.gartetra.aswlegolas.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.aswlegolas.utils.NamedValue

@NamedValue("LegolasVideoComponent")
data class LGVideoComponent(
        @SerializedName("videoType") val videoType: String? = null,
        @SerializedName("videoId") val videoId: String? = null
) : ALGComponent() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LGVideoComponent> {
            override fun createFromParcel(parcel: Parcel): LGVideoComponent {
                // id and typeCode follow the two video strings the constructor has already
                // consumed, matching the tail of writeToParcel.
                return LGVideoComponent(parcel).apply { id = parcel.readString(); typeCode = parcel.readString() }
            }

            override fun newArray(size: Int): Array<LGVideoComponent?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoType)
        parcel.writeString(videoId)
        parcel.writeString(id)
        parcel.writeString(typeCode)
    }
}
