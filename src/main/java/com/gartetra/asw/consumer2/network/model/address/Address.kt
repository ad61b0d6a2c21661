/*
 * Holds one address from the commerce API, mapped by Gson through the SerializedName keys, and
 * flattens it into an Android Parcel. writeToParcel emits nine strings, then the country, five
 * more strings and four optional booleans in a fixed sequence. Creator.createFromParcel reads them
 * back in that sequence, and CREATOR exposes the creator to Android. A field added, removed or
 * moved in only one of the two methods makes every later value come from the wrong position.
 */
package com.gartetra.asw.consumer2.network.model.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An address of the user's address book, a cart or an order, as the commerce API sends it.
 */
data class Address(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("titleCode")
    val titleCode: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("line1")
    val line1: String? = null,
    @SerializedName("line2")
    val line2: String? = null,
    @SerializedName("town")
    val town: String? = null,
    @SerializedName("postalCode")
    val postalCode: String? = null,
    @SerializedName("country")
    val country: Country? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("mobileNumber")
    val mobileNumber: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("pobox")
    val pobox: String? = null,
    @SerializedName("formattedAddress")
    val formattedAddress: String? = null,
    @SerializedName("defaultAddress")
    val defaultAddress: Boolean? = null,
    @SerializedName("shippingAddress")
    val shippingAddress: Boolean? = null,
    @SerializedName("billingAddress")
    val billingAddress: Boolean? = null,
    @SerializedName("visibleInAddressBook")
    val visibleInAddressBook: Boolean? = null
) : Parcelable {

    /**
     * Returns 0 because the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(titleCode)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(line1)
        parcel.writeString(line2)
        parcel.writeString(town)
        parcel.writeString(postalCode)
        // The country block is whatever Country.writeToParcel emits, so Country.CREATOR has to
        // read back exactly that many values or every later field shifts.
        country.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        parcel.writeString(phone)
        parcel.writeString(mobileNumber)
        parcel.writeString(email)
        parcel.writeString(pobox)
        parcel.writeString(formattedAddress)
        // A present Boolean takes two ints, the flag and then 1 or 0: defaultAddress = true writes
        // 1, 1, false writes 1, 0, and null writes only 0.
        defaultAddress.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        shippingAddress.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        billingAddress.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        visibleInAddressBook.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
    }

    /**
     * Rebuilds an Address from the parcel; a flag of 0 gives null, and any other value means the
     * value follows.
     */
    class Creator : Parcelable.Creator<Address> {
        // Same order as writeToParcel.
        override fun createFromParcel(parcel: Parcel): Address {
            // Kotlin evaluates named arguments in the order they are written, which is what makes
            // these reads follow the parcel's order.
            return Address(
                id = parcel.readString(),
                title = parcel.readString(),
                titleCode = parcel.readString(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                line1 = parcel.readString(),
                line2 = parcel.readString(),
                town = parcel.readString(),
                postalCode = parcel.readString(),
                country = if (parcel.readInt() == 0) null else Country.CREATOR.createFromParcel(parcel),
                phone = parcel.readString(),
                mobileNumber = parcel.readString(),
                email = parcel.readString(),
                pobox = parcel.readString(),
                formattedAddress = parcel.readString(),
                defaultAddress = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                shippingAddress = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                billingAddress = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                visibleInAddressBook = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Gives Android a null-filled array of the requested size when it unparcels arrays of
         * addresses.
         */
        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field of Address, which is where Android's
         * Parcelable mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = Creator()
    }
}
