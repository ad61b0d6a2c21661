/*
 * Holds an address, name, newsletter flag and uid that Gson fills from the annotated keys. It
 * parcels them field by field in a fixed order, and CREATOR.createFromParcel reads them back in
 * that same order.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.address.Address

data class Principal(
        @SerializedName("guestAddress") val guestAddress: Address?,
        @SerializedName("name") val name: String?,
        @SerializedName("newsletterSubscriber") val newsletterSubscriber: Boolean?,
        @SerializedName("uid") val uid: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The address is written as a presence int followed by its own parcel data, so a null
        // address costs one int and tells the reader to skip Address.CREATOR.
        dest.writeInt(if (guestAddress == null) 0 else 1)
        guestAddress?.writeToParcel(dest, flags)
        dest.writeString(name)
        // The newsletter flag uses the same two-int scheme: 0 for null, otherwise 1 followed by 1
        // or 0 for the value.
        dest.writeInt(if (newsletterSubscriber == null) 0 else 1)
        newsletterSubscriber?.let { dest.writeInt(if (it) 1 else 0) }
        dest.writeString(uid)
    }

    companion object CREATOR : Parcelable.Creator<Principal> {
        override fun createFromParcel(parcel: Parcel): Principal = Principal(
                if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
        )

        override fun newArray(size: Int): Array<Principal?> = arrayOfNulls(size)
    }
}
