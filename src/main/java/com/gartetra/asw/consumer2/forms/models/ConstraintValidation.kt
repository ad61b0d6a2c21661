/*
 * Pairs an optional constraint with a flag that says whether it was violated, and makes the pair
 * Parcelable by hand. The parcel holds a presence int, then the constraint's own data if it is
 * present, then the flag as 0 or 1.
 */
package com.gartetra.asw.consumer2.forms.models

import android.os.Parcel
import android.os.Parcelable
import com.gartetra.asw.consumer2.forms.models.constraint.Constraint
import kotlinx.parcelize.parcelableCreator

data class ConstraintValidation(val constraint: Constraint?, val violated: Boolean = false) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (constraint == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            constraint.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (violated) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConstraintValidation> {
        override fun createFromParcel(parcel: Parcel): ConstraintValidation {
            // Kotlin evaluates the arguments from left to right, so the reads happen in the same
            // order as in writeToParcel.
            return ConstraintValidation(
                if (parcel.readInt() == 0) null else parcelableCreator<Constraint>().createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ConstraintValidation?> {
            return arrayOfNulls(size)
        }
    }
}
