/*
 * Holds a user's profile as parsed from JSON by Gson, using the names in the SerializedName
 * annotations, and moves it between Android components as a Parcelable. The writeToParcel and
 * createFromParcel methods share one positional layout in constructor order, so they must always
 * change together. Each nullable non-String field is written as an int flag, 0 for null or 1 for
 * present, and the value follows only when the flag is 1. Strings are written directly, and nested
 * types are written by their own writeToParcel and read back through their own creators.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Currency
import com.gartetra.asw.consumer2.network.model.Language
import com.gartetra.asw.consumer2.network.model.VipProgramInformation
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.loyalty.LoyaltyInformation
import kotlinx.parcelize.parcelableCreator

/**
 * Every property defaults to null except loyalty, which defaults to false, so a call with no
 * arguments gives an empty profile. Being a data class, equality and copy cover all twenty-three
 * properties.
 */
data class User(
    @SerializedName("age")
    val age: Int? = null,
    @SerializedName("ageVerificationDetails")
    val ageVerificationDetails: AgeVerificationDetail? = null,
    @SerializedName("crmInformation")
    val crmInformation: CrmInformation? = null,
    @SerializedName("currency")
    val currency: Currency? = null,
    @SerializedName("customerId")
    val customerId: String? = null,
    @SerializedName("deactivationDate")
    val deactivationDate: String? = null,
    @SerializedName("defaultAddress")
    val defaultAddress: Address? = null,
    @SerializedName("displayUid")
    val displayUid: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("guestAddress")
    val guestAddress: Address? = null,
    @SerializedName("language")
    val language: Language? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("loyalty")
    val loyalty: Boolean? = false,
    @SerializedName("loyaltyInformation")
    val loyaltyInformation: LoyaltyInformation? = null,
    @SerializedName("vipProgramInformation")
    val vipProgramInformation : VipProgramInformation? = null,
    @SerializedName("middleName")
    val middleName: String? = null,
    @SerializedName("newsletterSubscriber")
    val newsletterSubscriber: Boolean? = null,
    @SerializedName("personalInformation")
    val personalInformation: PersonalInformation? = null,
    @SerializedName("preferencesInformation")
    val preferencesInformation: PreferencesInformation? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("titleCode")
    val titleCode: String? = null,
    @SerializedName("uid")
    val uid: String? = null,
) : Parcelable {

    companion object {
        const val CURRENT_USER = "current"
        const val ANONYMOUS_USER = "anonymous"

        /**
         * JvmField exposes CREATOR as a static Java field, the form Android looks up by name when
         * it rebuilds a Parcelable from a Parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            // Reads values strictly in the order writeToParcel wrote them, passing them
            // positionally to the constructor. For age 30 the parcel holds 1 then 30, so the flag
            // read is not 0 and the next readInt gives 30. For a null age only 0 was written, so
            // no second int is read. A mismatch in order or count shifts every later read.
            override fun createFromParcel(parcel: Parcel) = User(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else AgeVerificationDetail.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CrmInformation.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Currency.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Language.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else LoyaltyInformation.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<VipProgramInformation>().createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else PersonalInformation.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PreferencesInformation.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

            // Returns an array of the requested size with every slot null, for the platform to
            // fill.
            override fun newArray(size: Int) = arrayOfNulls<User?>(size)
        }
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents() = 0

    // The flags are passed unchanged to each nested type's writeToParcel so that all nested
    // objects are written with the same flags.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Int has no null form in a Parcel, so a presence flag comes first: null writes
        // 0, and 30 writes 1 then 30.
        if (age == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(age)
        }
        if (ageVerificationDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ageVerificationDetails.writeToParcel(parcel, flags)
        }
        if (crmInformation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            crmInformation.writeToParcel(parcel, flags)
        }
        if (currency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currency.writeToParcel(parcel, flags)
        }
        // Strings need no flag because writeString and readString keep null themselves.
        parcel.writeString(customerId)
        parcel.writeString(deactivationDate)
        if (defaultAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            defaultAddress.writeToParcel(parcel, flags)
        }
        parcel.writeString(displayUid)
        parcel.writeString(firstName)
        parcel.writeString(name)
        if (guestAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            guestAddress.writeToParcel(parcel, flags)
        }
        if (language == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            language.writeToParcel(parcel, flags)
        }
        parcel.writeString(lastName)
        // A nullable Boolean takes two ints: true writes 1,1, false writes 1,0 and null writes 0.
        // The reader turns the second int back with != 0. The false default does not stop Gson
        // from leaving this null.
        if (loyalty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (loyalty) 1 else 0)
        }
        if (loyaltyInformation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            loyaltyInformation.writeToParcel(parcel, flags)
        }
        // The read side gets this type's creator through parcelableCreator rather than a CREATOR
        // field, but the flag-then-value layout is the same.
        if (vipProgramInformation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vipProgramInformation.writeToParcel(parcel, flags)
        }

        parcel.writeString(middleName)
        // Uses the same two-int Boolean encoding as loyalty, so null, false and true stay distinct
        // after a round trip.
        if (newsletterSubscriber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (newsletterSubscriber) 1 else 0)
        }
        if (personalInformation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            personalInformation.writeToParcel(parcel, flags)
        }
        if (preferencesInformation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            preferencesInformation.writeToParcel(parcel, flags)
        }
        // These three strings end the layout. A new property must go at the same position in both
        // this method and createFromParcel.
        parcel.writeString(title)
        parcel.writeString(titleCode)
        parcel.writeString(uid)
    }
}
