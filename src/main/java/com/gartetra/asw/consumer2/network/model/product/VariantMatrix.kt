/*
 * Stores a tree of nodes parsed by Gson, where each node can hold child nodes plus its category,
 * option and value category, and flattens it into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, and both recurse through
 * elements, so a whole subtree travels in one pass.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * createFromParcel passes its decoded values positionally in this parameter order, so reordering
 * the parameters changes which value lands in which field.
 */
data class VariantMatrix(
    @SerializedName("elements")
    val elements: List<VariantMatrix>?,

    @SerializedName("isLeaf")
    val isLeaf: Boolean?,

    @SerializedName("parentVariantCategory")
    val parentVariantCategory: VariantCategory?,

    @SerializedName("variantOption")
    val variantOption: VariantOption?,

    @SerializedName("variantValueCategory")
    val variantValueCategory: VariantValueCategory?

) : Parcelable {

    // Each nullable field is preceded by a 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Children are written inline by calling writeToParcel directly, with no class name per
        // child, so only this CREATOR can read them back. An empty list writes 1 then 0 and comes
        // back as an empty list, not null.
        if (elements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(elements!!.size)
            elements!!.forEach { it.writeToParcel(parcel, flags) }
        }

        // For example, a node with only isLeaf = true writes the ints 0, 1, 1, 0, 0, 0.
        if (isLeaf == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLeaf) 1 else 0)
        }

        if (parentVariantCategory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parentVariantCategory.writeToParcel(parcel, flags)
        }

        if (variantOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            variantOption.writeToParcel(parcel, flags)
        }

        if (variantValueCategory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            variantValueCategory.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VariantMatrix> {
        override fun createFromParcel(parcel: Parcel): VariantMatrix {
            return VariantMatrix(
                parcel.readInt().let {
                    // A flag of 0 means the list was null. Any other flag is followed by a count
                    // and that many nested nodes, read by recursing into this same CREATOR.
                    if (it == 0)
                        null
                    else {
                        val size = parcel.readInt()
                        val list = ArrayList<VariantMatrix>(size)
                        for (i in 0 until size) {
                            list.add(CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                },
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        parcel.readInt() != 0
                },
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        VariantCategory.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        VariantOption.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        VariantValueCategory.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<VariantMatrix?> {
            return arrayOfNulls(size)
        }
    }
}
