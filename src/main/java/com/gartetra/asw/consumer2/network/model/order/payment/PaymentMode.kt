/*
 * Describes one payment option as mapped from JSON by Gson through the SerializedName keys, and
 * lets it travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor work as a pair: each field is written and read back in the same order, which is
 * code, description, enabled, logo, name, onlinePayment, position, entries, paymentMethods. Every
 * nullable field other than a string gets an int flag first, 0 for null and 1 for present. Lists
 * add their size after the flag and then each element in that element's own parcel layout.
 */
package com.gartetra.asw.consumer2.network.model.order.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ImageResource

data class PaymentMode(
    @SerializedName("code")
    val code: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("logo")
    val logo: ImageResource?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("onlinePayment")
    val onlinePayment: Boolean?,
    @SerializedName("position")
    val position: Int?,
    @SerializedName("entries")
    val entries: List<PayWithPointsEntry>?,
    @SerializedName("paymentMethods")
    val paymentMethods: List<PaymentMethod>? = null
) : Parcelable {
    /**
     * Reads must mirror writeToParcel step for step, because a Parcel has no field names and one
     * extra or missing read shifts every later field. code is read with !!, so a parcel that holds
     * a null string in that slot throws a NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { ImageResource.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let {
            // The loop reads exactly len elements through PayWithPointsEntry.CREATOR, and each one
            // must consume exactly the bytes its writeToParcel produced, or paymentMethods is read
            // from the wrong offset.
            val len = parcel.readInt()
            val l = mutableListOf<PayWithPointsEntry>()
            for (i in 0 until len) l.add(PayWithPointsEntry.CREATOR.createFromParcel(parcel))
            l
        },
        parcel.readInt().takeIf { it != 0 }?.let {
            // Same layout as entries: the size, then each PaymentMethod read through its own
            // CREATOR.
            val len = parcel.readInt()
            val l = mutableListOf<PaymentMethod>()
            for (i in 0 until len) l.add(PaymentMethod.CREATOR.createFromParcel(parcel))
            l
        }
    )
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(description)
        // The flag keeps null apart from false, so null writes a single 0 while false writes 1
        // then 0, and reading back sees flag 1 and turns the 0 into false.
        if (enabled == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(
                if (enabled) {
                    1
                } else {
                    0
                }
            )
        }
        if (logo == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The logo is written inline with no separator, so on reading, ImageResource.CREATOR
            // must take over at this exact point.
            logo.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        if (onlinePayment == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(
                if (onlinePayment) {
                    1
                } else {
                    0
                }
            )
        }
        if (position == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(position)
        }
        if (entries == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // An empty list writes 1 then 0 and is read back as an empty list, not as null.
            parcel.writeInt(entries.size)
            entries.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (paymentMethods == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(paymentMethods.size)
            paymentMethods.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR so that Android can find it to rebuild instances, and
     * newArray hands back an array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<PaymentMode> {
        override fun createFromParcel(parcel: Parcel): PaymentMode {
            return PaymentMode(parcel)
        }

        override fun newArray(size: Int): Array<PaymentMode?> {
            return arrayOfNulls(size)
        }
    }
}
