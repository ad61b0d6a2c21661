/*
 * Holds the collection, document name prefix, recipient and template name used for an account
 * deletion email request. Instances come from a string map via fromMap or from a Parcel, and
 * writeToParcel writes the four fields in the order the Parcel constructor reads them back.
 */
package com.gartetra.asw.consumer2.utils

import android.os.Parcel
import android.os.Parcelable

data class AccountDeletionConfig(
    val collection: String,
    val documentPrefix: String,
    val emailTo: String,
    val templateName: String
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; a null string here throws on the !!
     * assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(collection)
        parcel.writeString(documentPrefix)
        parcel.writeString(emailTo)
        parcel.writeString(templateName)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountDeletionConfig> {
            override fun createFromParcel(parcel: Parcel): AccountDeletionConfig {
                return AccountDeletionConfig(parcel)
            }

            override fun newArray(size: Int): Array<AccountDeletionConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A missing key gives null, and the cast to String then throws.
         */
        fun fromMap(source: HashMap<String, String>): AccountDeletionConfig {
            return AccountDeletionConfig(
                source["collection"] as String,
                source["documentPrefix"] as String,
                source["emailTo"] as String,
                source["templateName"] as String
            )
        }
    }
}
