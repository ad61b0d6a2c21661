/*
 * Identifies a visitor and their session with two nullable strings read from JSON, and puts both
 * into a Parcel as two plain strings.
 */
package com.gartetra.taggstar.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TaggstarVisitor (
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("sessionId")
    val sessionId: String? = null): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // writeString accepts null, so either field may be absent without a separate presence
            // flag.
            writeString(id)
            writeString(sessionId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TaggstarVisitor> = object : Parcelable.Creator<TaggstarVisitor> {
            // Reads in the same order writeToParcel writes: id, then sessionId. Both are strings,
            // so a mismatch would swap them without raising any error.
            override fun createFromParcel(source: Parcel): TaggstarVisitor = TaggstarVisitor(
                        source.readString(),
                        source.readString()
            )

            override fun newArray(size: Int): Array<TaggstarVisitor?> = arrayOfNulls(size)
        }
    }


}
