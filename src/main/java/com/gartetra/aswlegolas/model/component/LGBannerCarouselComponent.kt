/*
 * Holds a banner carousel's settings mapped from JSON and copies them through an Android Parcel. A
 * Parcel carries no field names, so writeToParcel and CREATOR.createFromParcel must agree on order
 * and encoding. Each nullable property goes out as an int presence flag followed by its value, and
 * the inherited id and typeCode go last as plain strings. Banners are written and read by
 * LGBanner's own writeToParcel and CREATOR, so that pair must agree too.
 */
package com.gartetra.aswlegolas.model.component

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.gartetra.aswlegolas.model.subcomponent.LGBanner
import com.gartetra.aswlegolas.utils.NamedValue

import java.util.ArrayList

@NamedValue("LegolasBannerCarouselComponent")
data class LGBannerCarouselComponent(
        @SerializedName("layout"               ) val layout               : Layout?  = null,
        @SerializedName("banners"              ) val banners              : List<LGBanner>? = null,
        @SerializedName("imageAspectRatio"     ) val imageAspectRatio     : Double? = null,
        @SerializedName("carouselAspectRatio"  ) val carouselAspectRatio  : Double? = null,
        @SerializedName("carouselAutoRotate"   ) val carouselAutoRotate   : Boolean? = null,
        @SerializedName("carouselRotateDelay"  ) val carouselRotateDelay  : Double? = null

): ALGComponent() {

    /**
     * Gson matches each JSON string to the constant with that SerializedName, but in a parcel a
     * constant travels by its Kotlin name and is restored with valueOf, which throws for an
     * unknown name.
     */
    enum class Layout {
        @SerializedName("ImageAndButtonCarousel") ImageAndButtonCarousel,
        @SerializedName("TopCarousel"           ) TopCarousel
    }

    companion object {
        /**
         * Reads fields in exactly the order writeToParcel writes them. Each nullable field but id
         * and typeCode (plain strings, last) is preceded by an int flag, 0 for null and 1 for
         * present, and the value is read only when the flag is non-zero.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<LGBannerCarouselComponent> {
            override fun createFromParcel(parcel: Parcel): LGBannerCarouselComponent {
                // The apply block runs after the constructor, so id and typeCode are read only
                // after all six flagged fields, which is where writeToParcel puts them.
                return LGBannerCarouselComponent(
                    parcel.readInt().takeIf { it != 0 }?.run { Layout.valueOf(parcel.readString()!!) },
                    parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt().let { size -> ArrayList<LGBanner>(size).apply { repeat(size) { add(LGBanner.CREATOR.createFromParcel(parcel)) } } } },
                    parcel.readInt().takeIf { it != 0 }?.run { parcel.readDouble() },
                    parcel.readInt().takeIf { it != 0 }?.run { parcel.readDouble() },
                    parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
                    parcel.readInt().takeIf { it != 0 }?.run { parcel.readDouble() }
                ).apply { id = parcel.readString(); typeCode = parcel.readString() }
            }

            override fun newArray(size: Int): Array<LGBannerCarouselComponent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (layout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is written by name for the reader's valueOf, and a non-null layout also
            // keeps the reader's !! from throwing.
            parcel.writeString(layout.name)
        }
        if (banners == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size comes before the elements so the reader knows how many LGBanner.CREATOR
            // calls to make; two banners write 1, then 2, then each banner's own fields.
            parcel.writeInt(banners.size)
            for (banner in banners) {
                banner.writeToParcel(parcel, flags)
            }
        }

        if (imageAspectRatio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(imageAspectRatio)
        }
        if (carouselAspectRatio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(carouselAspectRatio)
        }
        if (carouselAutoRotate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // After the presence flag the value becomes an int: false writes 1 then 0, and the
            // reader's 0 != 0 turns it back into false.
            parcel.writeInt(if (carouselAutoRotate) 1 else 0)
        }
        if (carouselRotateDelay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(carouselRotateDelay)
        }
        // writeString accepts null, so id and typeCode need no flag of their own.
        parcel.writeString(id)
        parcel.writeString(typeCode)
    }
}
