/*
 * Holds loyalty card and membership data that Gson maps from JSON field names, and passes it
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel share one
 * fixed layout. Fields are written and read back in the same order: strings directly, and each
 * nullable Boolean or nested object behind an int presence flag. Nested LoyaltyOption and Price
 * values are written through their own writeToParcel and read through their CREATOR, so their
 * layouts are part of this one. Adding, removing or reordering a field means changing both methods
 * the same way.
 */
package com.gartetra.asw.consumer2.network.model.loyalty

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price

/**
 * cardNumber has no default, so Kotlin callers must pass it even when it is null; every other
 * field defaults to null.
 */
data class LoyaltyInformation(
    @SerializedName("activationCode")
    val activationCode: String? = null,
    @SerializedName("cardNumber")
    val cardNumber: String?,
    @SerializedName("fullCardNumber")
    val fullCardNumber: String? = null,
    @SerializedName("cardSegmentType")
    val cardSegmentType: String? = null,
    @SerializedName("cardStatus")
    val cardStatus: String? = null,
    @SerializedName("cardType")
    val cardType: String? = null,
    @SerializedName("isPrimaryCardConflict")
    val isPrimaryCardConflict: Boolean? = null,
    @SerializedName("loyaltyOptions")
    val loyaltyOptions: LoyaltyOption? = null,
    @SerializedName("memberNumber")
    val memberNumber: String? = null,
    @SerializedName("memberStartDate")
    val memberStartDate: String? = null,
    @SerializedName("pinCode")
    val pinCode: String? = null,
    @SerializedName("pinCodeRequired")
    val pinCodeRequired: Boolean? = null,
    @SerializedName("pointsBalance")
    val pointsBalance: String? = null,
    @SerializedName("pointsBalanceAmount")
    val pointsBalanceAmount: Price? = null,
    @SerializedName("registeredPromotions")
    val registeredPromotions: List<String>? = null,
    @SerializedName("vipStatusFlag")
    val vipStatusFlag: Boolean? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activationCode)
        parcel.writeString(cardNumber)
        parcel.writeString(fullCardNumber)
        parcel.writeString(cardSegmentType)
        parcel.writeString(cardStatus)
        parcel.writeString(cardType)
        // A presence flag of 1 goes before the value so that null survives the round trip: false
        // writes 1 then 0, while null writes only 0.
        isPrimaryCardConflict?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // The nested option is written inline after its flag, and the reader uses that flag to
        // decide whether to call LoyaltyOption.CREATOR.
        loyaltyOptions?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(memberNumber)
        parcel.writeString(memberStartDate)
        parcel.writeString(pinCode)
        pinCodeRequired?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(pointsBalance)
        pointsBalanceAmount?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // Parcel writes a null list as a length of -1, which createStringArrayList reads back as
        // null.
        parcel.writeStringList(registeredPromotions)
        vipStatusFlag?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LoyaltyInformation> {
        override fun createFromParcel(parcel: Parcel): LoyaltyInformation {
            // Kotlin evaluates these arguments left to right, so each read takes from the parcel
            // in the order writeToParcel wrote it, and each position matches the constructor's
            // parameter order.
            return LoyaltyInformation(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let {
                    if (it == 0) null else LoyaltyOption.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readInt().let {
                    if (it == 0) null else Price.CREATOR.createFromParcel(parcel)
                },
                parcel.createStringArrayList(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            )
        }

        override fun newArray(size: Int): Array<LoyaltyInformation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyInformation> = Creator()
    }
}
