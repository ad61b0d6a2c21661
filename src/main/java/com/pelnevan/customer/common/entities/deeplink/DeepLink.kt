/*
 * Holds a navigation target (optional title, URL, link type, key/value parameters and a bottom-bar
 * flag) and carries it between Android components as a Parcelable. writeToParcel and
 * DeepLinkCreator.createFromParcel must mirror each other field for field. Nullable values are
 * prefixed by a 0/1 presence int, and the reader consumes exactly what the writer produced, in the
 * same order.
 */
package com.pelnevan.customer.common.entities.deeplink

import android.os.Parcel
import android.os.Parcelable
import com.pelnevan.customer.common.entities.deeplink.UniversalLinkManagerConfiguration.UrlType

data class DeepLink(
    val title: String?,
    val url: String,
    val urlType: UrlType?,
    val params: Map<String, String>?,
    val updateBottomBarNavigation: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        // Writes a presence flag, then the enum's name, which is read back through
        // UrlType.CREATOR.
        urlType.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        params.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                // The layout is flag, count, then key/value string pairs, and the reader requires
                // every key and value to be non-null.
                parcel.writeInt(it.size)
                it.forEach { (key, value) ->
                    parcel.writeString(key)
                    parcel.writeString(value)
                }
            }
        }
        parcel.writeInt(if (updateBottomBarNavigation) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLink> = DeepLinkCreator()
        /**
         * Every call returns the same instance built below.
         */
        fun getEmpty() = EMPTY

        private val EMPTY = DeepLink(
            title = null,
            url = "",
            urlType = UrlType.CATEGORY,
            params = null,
            updateBottomBarNavigation = true
        )
    }
}

class DeepLinkCreator : Parcelable.Creator<DeepLink> {

    override fun createFromParcel(source: Parcel): DeepLink {
        val title = source.readString()
        val url = source.readString()
        val urlType = if (source.readInt() == 0) null else UrlType.CREATOR.createFromParcel(source)

        val params = if (source.readInt() == 0) null else {
            val size = source.readInt()
            mutableMapOf<String, String>().apply {
                // Reads exactly size pairs, so the parcel is left positioned at the bottom-bar
                // flag that follows.
                repeat(size){
                    set(source.readString()!!, source.readString()!!)
                }
            }
        }

        val updateBottomBarNavigation = source.readInt() != 0

        return DeepLink(title, url!!, urlType, params, updateBottomBarNavigation)
    }

    override fun newArray(size: Int): Array<out DeepLink?> = arrayOfNulls(size)

}
