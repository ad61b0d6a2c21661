/*
 * Holds one delivery option, filled by Gson from the JSON keys named in @SerializedName, and lets
 * Android carry it between components through a Parcel. writeToParcel and createFromParcel must
 * visit the fields in exactly the same order, because a Parcel holds values with no field names.
 * Each nullable object, Boolean, Int or list is preceded by an int flag, where 0 means null and 1
 * means a value follows. Strings are written directly because writeString and readString record
 * null themselves. A list writes its size after the flag, then each element through its own
 * writeToParcel, and is read back with that element type's CREATOR.
 */
package com.gartetra.asw.consumer2.network.model.order.delivery

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.FeatureType
import com.gartetra.asw.consumer2.network.model.Price

/**
 * code is the only non-null property; createFromParcel enforces this with readString()!!, which
 * throws if a null string was parcelled.
 */
data class DeliveryMode(
    @SerializedName("code")
    val code: String,
    @SerializedName("defaultLocation")
    val defaultLocation: String? = null,
    @SerializedName("deliveryCost")
    val deliveryCost: Price? = null,
    @SerializedName("deliveryModeGroup")
    val deliveryModeGroup: DeliveryModeGroup? = null,
    @SerializedName("deliverySlotsEnabled")
    val deliverySlotsEnabled: Boolean? = null,
    @SerializedName("deliveryInfo")
    val deliveryInfo: DeliveryInfo? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("icon")
    val icon: MediaWs? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("supportedFeatures")
    val supportedFeatures: List<FeatureType>? = null,
    @SerializedName("maxDeliveryDays")
    val maxDeliveryDays: Int? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("availableSlots")
    val availableSlots: List<AvailableSlot>? = null
) : Parcelable {
    /**
     * This is named CREATOR so it can be reached as DeliveryMode.CREATOR, which DeliveryModeList
     * uses to rebuild each element.
     */
    companion object CREATOR : Parcelable.Creator<DeliveryMode> {
        override fun createFromParcel(source: Parcel): DeliveryMode =
            with(source) {
                // Named arguments are evaluated in the order written, and that order is what keeps
                // these reads in step with writeToParcel; reordering them would shift every later
                // read.
                DeliveryMode(
                    code = readString()!!,
                    defaultLocation = readString(),
                    deliveryCost = if (readInt() == 0) null else Price.CREATOR.createFromParcel(this),
                    deliveryModeGroup = if (readInt() == 0) null else DeliveryModeGroup.CREATOR.createFromParcel(this),
                    deliverySlotsEnabled = if (readInt() != 0) readInt() != 0 else null,
                    deliveryInfo = if (readInt() == 0) null else DeliveryInfo.CREATOR.createFromParcel(this),
                    description = readString(),
                    icon = if (readInt() == 0) null else MediaWs.CREATOR.createFromParcel(this),
                    name = readString(),
                    supportedFeatures = if (readInt() == 0) null else arrayListOf<FeatureType>().apply {
                        // The size is read before the elements. A size of 0 gives an empty list,
                        // not null, so an empty list and a null list stay distinct.
                        repeat(readInt()) {
                            // Inside apply, `this` is the ArrayList, so this@with is needed to
                            // pass the Parcel.
                            add(FeatureType.CREATOR.createFromParcel(this@with))
                        }
                    },
                    maxDeliveryDays = if (readInt() == 0) null else readInt(),
                    type = readString(),
                    availableSlots = if (readInt() == 0) null else arrayListOf<AvailableSlot>().apply {
                        repeat(readInt()) {
                            add(AvailableSlot.CREATOR.createFromParcel(this@with))
                        }
                    }
                )
            }

        override fun newArray(size: Int): Array<DeliveryMode?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in the same order createFromParcel reads; any new field must be added at the same
     * position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel!!) {
            writeString(code)
            writeString(defaultLocation)
            if (deliveryCost == null) writeInt(0) else {
                writeInt(1)
                deliveryCost.writeToParcel(this, flags)
            }
            if (deliveryModeGroup == null) writeInt(0) else {
                writeInt(1)
                deliveryModeGroup.writeToParcel(this, flags)
            }
            // A Boolean has no direct nullable write here, so it becomes a flag followed by 1 or
            // 0.
            if (deliverySlotsEnabled == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (deliverySlotsEnabled) 1 else 0)
            }
            if (deliveryInfo == null) writeInt(0) else {
                writeInt(1)
                deliveryInfo.writeToParcel(this, flags)
            }
            writeString(description)
            if (icon == null) writeInt(0) else {
                writeInt(1)
                icon.writeToParcel(this, flags)
            }
            writeString(name)
            if (supportedFeatures == null) writeInt(0) else {
                writeInt(1)
                writeInt(supportedFeatures.size)
                supportedFeatures.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            // The flag lets 0 days survive as 0: it is written as 1,0, while null is a single 0.
            if (maxDeliveryDays == null) writeInt(0) else {
                writeInt(1)
                writeInt(maxDeliveryDays)
            }
            writeString(type)
            if (availableSlots == null) writeInt(0) else {
                writeInt(1)
                writeInt(availableSlots.size)
                availableSlots.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

}
