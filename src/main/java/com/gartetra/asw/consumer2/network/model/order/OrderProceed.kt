/*
 * Models order-proceed data that Gson maps through the @SerializedName keys and that Android can
 * pass through a Parcel. OrderProceed writes its GDPR block, then its payment parameters, then an
 * optional legal-info list. Its CREATOR reads them back in exactly that order by handing the
 * parcel to each nested type's CREATOR. Nullable values and lists are preceded by an int presence
 * flag (0 absent, 1 present), and lists also by their size. Writer and reader must therefore
 * change together, or every later field is read from the wrong position.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.PrivacyCommunicationChannels

/**
 * Every property has a default, so OrderProceed() gives GDPR info with privacy policy and terms
 * accepted, empty payment parameters and no legal info.
 */
data class OrderProceed(
    @SerializedName("gdprServiceInformation") val gdprServiceInformation: GDPRInfo = GDPRInfo(),
    @SerializedName("additionalPaymentParameters") val additionalPaymentParameters: AdditionalPaymentParameters = AdditionalPaymentParameters(),
    @SerializedName("legalInformation") val legalInformation: List<LegalInfo>? = null
): Parcelable {

    /**
     * The write order here is the read order that CREATOR.createFromParcel relies on, so the three
     * steps must not be reordered on one side only.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        gdprServiceInformation.writeToParcel(parcel, flags)
        additionalPaymentParameters.writeToParcel(parcel, flags)
        // Nullable list: presence flag, then size and items
        if (legalInformation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, two items write 1, 2, then each item's name and accepted flag. An empty
            // list writes 1, 0 and no items, and it reads back as an empty list rather than null.
            parcel.writeInt(legalInformation.size)
            for (info in legalInformation) {
                info.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returns 0 because no property holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The first three properties can be null and are flagged in the parcel. The last two are plain
     * booleans that default to true.
     */
    data class GDPRInfo(
        @SerializedName("dataProtectionAccepted") val dataProtectionAccepted: Boolean? = null,
        @SerializedName("marketingCommAccepted") val marketingCommAccepted: Boolean? = null,
        @SerializedName("privacyCommunicationChannels") val privacyCommunicationChannels: PrivacyCommunicationChannels? = null,
        @SerializedName("privacyPolicyAccepted") val privacyPolicyAccepted: Boolean = true,
        @SerializedName("termsCheck") val termsCheck: Boolean = true
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Nullable values are written as a presence flag followed by the value
            if (dataProtectionAccepted == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Parcel has no boolean write here, so the value is stored as 1 or 0 after its
                // flag.
                parcel.writeInt(if (dataProtectionAccepted) 1 else 0)
            }
            if (marketingCommAccepted == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (marketingCommAccepted) 1 else 0)
            }
            // After this flag the channels object writes its own fields, which
            // PrivacyCommunicationChannels.CREATOR must consume before the two booleans below are
            // read.
            parcel.writeInt(privacyCommunicationChannels?.let { 1 } ?: 0)
            privacyCommunicationChannels?.writeToParcel(parcel, flags)
            // These non-null booleans carry no flag. A default GDPRInfo() therefore writes 0, 0,
            // 0, 1, 1.
            parcel.writeInt(if (privacyPolicyAccepted) 1 else 0)
            parcel.writeInt(if (termsCheck) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GDPRInfo> {
            override fun createFromParcel(parcel: Parcel): GDPRInfo {
                // Kotlin evaluates the arguments left to right, so each nullable field's flag read
                // comes just before its value read, matching writeToParcel's order.
                return GDPRInfo(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else PrivacyCommunicationChannels.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<GDPRInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class LegalInfo(
        @SerializedName("name") val name: String,
        @SerializedName("accepted") val accepted: Boolean
    ) : Parcelable {

        /**
         * The name is written as a string and accepted as 1 or 0. The reader takes them in the
         * same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeInt(if (accepted) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<LegalInfo> {
            override fun createFromParcel(parcel: Parcel): LegalInfo {
                // The !! throws if the string read at this position is null.
                return LegalInfo(
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<LegalInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * paymentId is optional, and entry is an optional list written with the same flag-and-size
     * scheme as legalInformation.
     */
    data class AdditionalPaymentParameters(
        @SerializedName("paymentId") val paymentId: String? = null,
        @SerializedName("entry") val entry: List<AdditionalPaymentParametersEntry>? = null) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeString accepts null and readString returns it, so paymentId needs no separate
            // presence flag.
            parcel.writeString(paymentId)
            if (entry == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(entry.size)
                for (item in entry) {
                    item.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AdditionalPaymentParameters> {
            override fun createFromParcel(parcel: Parcel): AdditionalPaymentParameters {
                val paymentId = parcel.readString()
                val entry: ArrayList<AdditionalPaymentParametersEntry>?
                if (parcel.readInt() == 0) {
                    entry = null
                } else {
                    val size = parcel.readInt()
                    // The list is created with the read size as its capacity and then filled by
                    // exactly that many reads.
                    entry = ArrayList(size)
                    for (i in 0 until size) {
                        entry.add(AdditionalPaymentParametersEntry.CREATOR.createFromParcel(parcel))
                    }
                }
                return AdditionalPaymentParameters(paymentId, entry)
            }

            override fun newArray(size: Int): Array<AdditionalPaymentParameters?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AdditionalPaymentParametersEntry(
        @SerializedName("key") val key: String,
        @SerializedName("value") val value: String
    ) : Parcelable {

        /**
         * Key is written before value, and the creator reads both in that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AdditionalPaymentParametersEntry> {
            override fun createFromParcel(parcel: Parcel): AdditionalPaymentParametersEntry {
                // Both strings must be non-null, since the !! throws on a null read.
                return AdditionalPaymentParametersEntry(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AdditionalPaymentParametersEntry?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<OrderProceed> {
        override fun createFromParcel(parcel: Parcel): OrderProceed {
            // The nested creators run first because the writer put those blocks ahead of the
            // legal-info flag.
            val gdprServiceInformation = GDPRInfo.CREATOR.createFromParcel(parcel)
            val additionalPaymentParameters = AdditionalPaymentParameters.CREATOR.createFromParcel(parcel)
            val legalInformation: ArrayList<LegalInfo>?
            if (parcel.readInt() == 0) {
                legalInformation = null
            } else {
                val size = parcel.readInt()
                legalInformation = ArrayList(size)
                for (i in 0 until size) {
                    legalInformation.add(LegalInfo.CREATOR.createFromParcel(parcel))
                }
            }
            return OrderProceed(gdprServiceInformation, additionalPaymentParameters, legalInformation)
        }

        /**
         * Supplies the typed array that the Parcelable.Creator contract requires, with every slot
         * null.
         */
        override fun newArray(size: Int): Array<OrderProceed?> {
            return arrayOfNulls(size)
        }
    }
}
