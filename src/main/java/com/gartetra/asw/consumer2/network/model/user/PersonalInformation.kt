/*
 * Holds a person's profile fields, which Gson fills from the JSON keys named in the annotations,
 * and carries them across Android Parcels. Because children is an array, the data class's
 * generated equality would compare array references, so equals and hashCode are written by hand to
 * compare it element by element. writeToParcel and CREATOR.createFromParcel must walk the fields
 * in the same order with the same encoding. A Parcel has no field names, so one misplaced read
 * shifts every later value.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PersonalInformation(
        @SerializedName("children") val children: Array<Child>?,
        @SerializedName("dateOfBirth") val dateOfBirth: String?,
        @SerializedName("firstName") val firstName: String?,
        @SerializedName("lastName") val lastName: String?,
        @SerializedName("maritalStatus") val maritalStatus: String?,
        @SerializedName("middleName") val middleName: String?,
        @SerializedName("pregnancyDueDate") val pregnancyDueDate: String?,
        @SerializedName("pregnant") val pregnant: Boolean?,
        @SerializedName("isBabyClubAllowed") val isBabyClubAllowed: Boolean?
) : Parcelable {

    // Compares the children by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PersonalInformation

        // Two null arrays count as equal, and one null with one non-null array never does.
        if (children != null) {
            if (other.children == null) return false
            if (!children.contentEquals(other.children)) return false
        } else if (other.children != null) return false
        if (dateOfBirth != other.dateOfBirth) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (maritalStatus != other.maritalStatus) return false
        if (middleName != other.middleName) return false
        if (pregnancyDueDate != other.pregnancyDueDate) return false
        if (pregnant != other.pregnant) return false
        if (isBabyClubAllowed != other.isBabyClubAllowed) return false

        return true
    }

    override fun hashCode(): Int {
        // contentHashCode matches the contentEquals check in equals, so equal objects get equal
        // hashes; each later field is folded in with the multiply-by-31 step, and a null field
        // adds 0.
        var result = children?.contentHashCode() ?: 0
        result = 31 * result + (dateOfBirth?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (maritalStatus?.hashCode() ?: 0)
        result = 31 * result + (middleName?.hashCode() ?: 0)
        result = 31 * result + (pregnancyDueDate?.hashCode() ?: 0)
        result = 31 * result + (pregnant?.hashCode() ?: 0)
        result = 31 * result + (isBabyClubAllowed?.hashCode() ?: 0)
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable non-string value is preceded by a presence int: 0 means null and nothing
        // follows, and 1 means the value follows. For children that value is the length, then each
        // Child written in turn.
        dest.writeInt(if (children == null) 0 else 1)
        children?.let {
            dest.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(dest, flags) }
        }
        dest.writeString(dateOfBirth)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(maritalStatus)
        dest.writeString(middleName)
        dest.writeString(pregnancyDueDate)
        // A Boolean takes up to two ints: null writes 0, false writes 1 then 0, and true writes 1
        // then 1.
        dest.writeInt(if (pregnant == null) 0 else 1)
        pregnant?.let { dest.writeInt(if (it) 1 else 0) }
        dest.writeInt(if (isBabyClubAllowed == null) 0 else 1)
        isBabyClubAllowed?.let { dest.writeInt(if (it) 1 else 0) }
    }

    companion object CREATOR : Parcelable.Creator<PersonalInformation> {
        /**
         * Kotlin evaluates constructor arguments left to right, so these reads run in the same
         * order as the writes in writeToParcel. For each Boolean slot the presence int is read
         * first, and the value int is read only when that presence int is non-zero.
         */
        override fun createFromParcel(parcel: Parcel): PersonalInformation = PersonalInformation(
            if (parcel.readInt() == 0) null else Array(parcel.readInt()) { Child.CREATOR.createFromParcel(parcel) },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PersonalInformation?> = arrayOfNulls(size)
    }
}
