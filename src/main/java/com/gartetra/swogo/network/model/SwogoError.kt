/*
 * Holds an error message and a timestamp that Gson decodes from JSON, and carries them across a
 * Parcel as a string and then a long.
 */
package com.gartetra.swogo.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SwogoError(

    @SerializedName("error")
    val error: String? = null,

    @SerializedName("timestamp")
    val timestamp: Long = -1

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The error string may be null, since writeString and readString carry null through. The read
     * order must stay string then long.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(error)
        out.writeLong(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwogoError> = SwogoErrorCreator()
    }

    class SwogoErrorCreator : Parcelable.Creator<SwogoError> {
        override fun createFromParcel(parcel: Parcel) = SwogoError(
            parcel.readString(),
            parcel.readLong()
        )

        override fun newArray(size: Int): Array<SwogoError?> {
            return arrayOfNulls(size)
        }
    }
}
