/*
 * Holds the accessories and messages that Gson decodes from the bundle endpoint's JSON, and either
 * may be null. Both are written to a Parcel in a layout that the creator reads back in the same
 * order.
 */
package com.gartetra.swogo.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SwogoModel(

    @SerializedName("accessories")
    val accessories: List<List<String>>? = null,


    @SerializedName("messages")
    val messages: List<String>? = null,

    ) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 marks null accessories. Otherwise the writer puts 1, the outer list size, then each
        // inner list, so [[a, b], [c]] writes 1, 2, then a two-string list and a one-string list.
        if(accessories == null){
            out.writeInt(0)
        }else {
            out.writeInt(1)
            out.writeInt(accessories.size)
            for (i in accessories) {
                out.writeStringList(i)
            }
        }
        // writeStringList and createStringArrayList carry a null messages list through as null.
        out.writeStringList(messages)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwogoModel> = SwogoModelCreator()
    }

    class SwogoModelCreator : Parcelable.Creator<SwogoModel> {
        override fun createFromParcel(parcel: Parcel): SwogoModel {
            val accessoriesExist = parcel.readInt()
            val accessories: List<List<String>>? = if(accessoriesExist == 0){
                null
            }else {
                MutableList(parcel.readInt()) {
                    parcel.createStringArrayList()!!
                }
            }
            return SwogoModel(
                accessories,
                parcel.createStringArrayList(),
            )
        }

        override fun newArray(size: Int): Array<SwogoModel?> {
            return arrayOfNulls(size)
        }
    }
}
