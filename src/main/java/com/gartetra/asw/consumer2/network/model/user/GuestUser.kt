/*
 * Holds a guest's email, up to four optional addresses and a billing-choice flag; Gson fills it
 * from JSON by the serialized names, and Android passes it between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.address.Address

data class GuestUser(

    @field:SerializedName("contactAddress")
    val contactAddress: Address? = null,

    @field:SerializedName("deliveryAddress")
    val deliveryAddress: Address? = null,

    @field:SerializedName("fallbackAddress")
    val fallbackAddress: Address? = null,

    @field:SerializedName("billingAddress")
    val billingAddress: Address? = null,

    @field:SerializedName("email")
    val email: String,

    @field:SerializedName("useDeliveryAddressAsBilling")
    val useDeliveryAddressAsBilling: Boolean? = null,
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes. Each nullable field starts with an int
     * marker, where 0 means null, and only a non-zero marker is followed by a value, so each
     * address is rebuilt by Address.CREATOR. Because email is cast to a non-null String, a null
     * string at that position makes the read fail.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
        parcel.readString() as String,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * Adding, removing or reordering a field here needs the same change in the Parcel constructor,
     * or every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (contactAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contactAddress.writeToParcel(parcel, flags)
        }

        if (deliveryAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deliveryAddress.writeToParcel(parcel, flags)
        }

        if (fallbackAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fallbackAddress.writeToParcel(parcel, flags)
        }

        if (billingAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            billingAddress.writeToParcel(parcel, flags)
        }

        parcel.writeString(email)

        // The nullable Boolean takes one or two ints: null gives 0, true gives 1 then 1, and false
        // gives 1 then 0.
        if (useDeliveryAddressAsBilling == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useDeliveryAddressAsBilling) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuestUser> {
        override fun createFromParcel(parcel: Parcel): GuestUser {
            return GuestUser(parcel)
        }

        override fun newArray(size: Int): Array<GuestUser?> {
            return arrayOfNulls(size)
        }
    }
}
