/*
 * Marks whether a token belongs to a guest or a signed-in user, with Gson names matching the
 * constant names, and passes through a Parcel as its name string.
 */
package com.gartetra.asw.consumer2.network.model.oauth

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class TokenAuthType(): Parcelable {
    @SerializedName("GUEST")
    GUEST,

    @SerializedName("USER")
    USER;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the name rather than the ordinal means reordering the constants does not change
        // what a Parcel decodes to.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TokenAuthType> = object : Parcelable.Creator<TokenAuthType> {
            // valueOf throws for a name matching neither GUEST nor USER, and the !! throws on a
            // null string.
            override fun createFromParcel(source: Parcel): TokenAuthType = TokenAuthType.valueOf(
                source.readString()!!)
            override fun newArray(size: Int): Array<TokenAuthType?> = arrayOfNulls(size)
        }
    }
}
