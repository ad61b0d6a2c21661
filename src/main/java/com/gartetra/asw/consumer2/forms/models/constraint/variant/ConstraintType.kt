/*
 * Lists the constraint kinds, each paired with a lowercase key, and lets them travel in a Parcel.
 */
package com.gartetra.asw.consumer2.forms.models.constraint.variant

import android.os.Parcel
import android.os.Parcelable

enum class ConstraintType(val type: String) : Parcelable {
    AGE_VERIFICATION("ageVerification"),
    ASSERT_TRUE("assertTrue"),
    EQUALS_TO("equalsTo"),
    LENGTH("length"),
    MAX("max"),
    MIN("min"),
    MIN_DATE("minDate"),
    PAST_OR_PRESENT("pastOrPresent"),
    PATTERN("pattern"),
    REQUIRED("required"),
    VALID_DATE("validDate"),
    OVO_FUTURE_DATE("ovoFutureDate");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant name is written, not the type key, so createFromParcel reads it back
        // with valueOf and a renamed constant breaks parcels written before.
        dest.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<ConstraintType> {
        override fun createFromParcel(parcel: Parcel): ConstraintType {
            // A null or unknown name throws here instead of giving a default.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ConstraintType?> {
            return arrayOfNulls(size)
        }

    }
}
