/*
 * Wraps an optional list of Child objects from JSON. It parcels the list as a flag and a count,
 * followed by each Child writing its own fields in order.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChildrenList(
    @SerializedName("children") val children: List<Child>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag (0 = null, 1 = list follows) precedes the size and the items
        if (children == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(children.size); children.forEach { it.writeToParcel(parcel, flags) } }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChildrenList> {
        override fun createFromParcel(parcel: Parcel): ChildrenList {
            return ChildrenList(
                parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> ArrayList<Child>(size).apply { repeat(size) { add(Child.CREATOR.createFromParcel(parcel)) } } } }
            )
        }

        override fun newArray(size: Int): Array<ChildrenList?> {
            return arrayOfNulls(size)
        }
    }
}
