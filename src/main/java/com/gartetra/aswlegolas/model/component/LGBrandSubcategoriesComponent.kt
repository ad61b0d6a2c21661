/*
 * Models a named entry with a url that can nest more instances of itself as subcategories, forming
 * a tree, and flattens that tree into an Android Parcel. The layout is url, name, an int flag and
 * size for the children, each child in full, then the inherited id and typeCode. CREATOR reads
 * them back in that order and calls itself for every child.
 */
package com.gartetra.aswlegolas.model.component

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.gartetra.aswlegolas.utils.NamedValue

import java.util.ArrayList

@NamedValue("LegolasBrandSubcategoriesComponent")
data class LGBrandSubcategoriesComponent(
        @SerializedName("url"           ) val url           : String? = null,
        @SerializedName("name"          ) val name          : String? = null,
        @SerializedName("subcategories" ) val subcategories : List<LGBrandSubcategoriesComponent>? = null

): ALGComponent() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LGBrandSubcategoriesComponent> = object : Parcelable.Creator<LGBrandSubcategoriesComponent> {
            override fun createFromParcel(parcel: Parcel): LGBrandSubcategoriesComponent {
                // A parent with one childless child reads as url, name, flag 1, size 1, then the
                // child's url, name, flag 0, id and typeCode, and only then the parent's id and
                // typeCode, so the parent's apply must run after the list is built.
                return LGBrandSubcategoriesComponent(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt().let { size -> ArrayList<LGBrandSubcategoriesComponent>(size).apply { repeat(size) { add(LGBrandSubcategoriesComponent.CREATOR.createFromParcel(parcel)) } } } }
                ).apply { id = parcel.readString(); typeCode = parcel.readString() }
            }

            override fun newArray(size: Int): Array<LGBrandSubcategoriesComponent?> {
                return arrayOfNulls(size)
            }
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(name)
        if (subcategories == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // Each child writes its own url, name, children, id and typeCode, so the tree is written
            // depth-first and read back by the same recursion. A null list and an empty one stay
            // distinct: flag 0, versus flag 1 with size 0.
            parcel.writeInt(subcategories.size)
            for (subcategory in subcategories) {
                subcategory.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(id)
        parcel.writeString(typeCode)
    }
}
