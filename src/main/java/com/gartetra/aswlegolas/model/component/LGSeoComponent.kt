package com.gartetra.aswlegolas.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.aswlegolas.utils.NamedValue

@NamedValue("LegolasSeoComponent")
data class LGSeoComponent(
        @SerializedName("content") val content: String? = null
) : ALGComponent() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LGSeoComponent> {
            // Reads back the strings written by writeToParcel: content, id, typeCode. Any field
            // added there must also be read here, at the same position.
            override fun createFromParcel(parcel: Parcel): LGSeoComponent {
                return LGSeoComponent(parcel.readString()).apply { id = parcel.readString(); typeCode = parcel.readString() }
            }

            override fun newArray(size: Int): Array<LGSeoComponent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(id)
        parcel.writeString(typeCode)
    }
}
