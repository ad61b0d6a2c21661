/*
 * Describes one share link from the referral response as five strings keyed for Gson, and
 * round-trips them through a Parcel.
 */
package com.pelnevan.customer.common.data.referral.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b

data class ShareLink(
    @b("type")val type: String,
    @b("protocol")val protocol: String,
    @b("url")val url: String,
    @b("defaultShareMessage")val defaultShareMessage: String,
    @b("exampleImplementation")val exampleImplementation: String,
): android.os.Parcelable
{
    // The strings come back in write order: type, protocol, url, default message, then example.
    // Each !! throws NullPointerException if a null was written.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(protocol)
        dest.writeString(url)
        dest.writeString(defaultShareMessage)
        dest.writeString(exampleImplementation)
    }

    // Returns 0 since the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareLink> {
        override fun createFromParcel(parcel: Parcel): ShareLink {
            return ShareLink(parcel)
        }

        override fun newArray(size: Int): Array<ShareLink?> {
            return arrayOfNulls(size)
        }
    }
}
