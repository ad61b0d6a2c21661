/*
 * Describes how universal links are recognised and parsed. Gson fills it from JSON using the
 * SerializedName keys, and @Keep stops code shrinking from renaming or stripping these classes and
 * fields. Each nested type is also Parcelable, with its own Creator whose createFromParcel reads
 * fields in exactly the order that writeToParcel writes them. The outer object writes a count
 * followed by each ParseUrlParams, then a count followed by each SupportedLinks, and its creator
 * rebuilds both lists by delegating to the nested creators.
 */
package com.pelnevan.customer.common.entities.deeplink

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UniversalLinkManagerConfiguration(
    @SerializedName("parseURLParams") val parseUrlParams: List<ParseUrlParams>,
    @SerializedName("supportedLinks") val supportedLinks: List<SupportedLinks>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the creator knows how many entries to read before the next list
        // starts.
        parcel.writeInt(parseUrlParams.size)
        parseUrlParams.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeInt(supportedLinks.size)
        supportedLinks.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    @Keep
    enum class UrlType : Parcelable {
        @SerializedName("brand")
        BRAND,

        @SerializedName("subBrand")
        SUB_BRAND,

        @SerializedName("category")
        CATEGORY,

        @SerializedName("pdp")
        PDP,

        @SerializedName("promotion")
        PROMOTION,

        @SerializedName("search")
        SEARCH,

        @SerializedName("storeFinder")
        STORE_FINDER,

        @SerializedName("cart")
        CART;

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value is written as the constant name, so renaming a constant changes which
            // strings valueOf in UrlTypeCreator accepts.
            dest.writeString(name)
        }

        override fun describeContents() = 0


        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UrlType> = UrlTypeCreator()
        }
    }

    @Keep
    data class SupportedLinks(
        @SerializedName("type") val type: UrlType?,
        @SerializedName("pattern") val pattern: String,
        @SerializedName("params") val params: List<String>?
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Uses the same 0/1 presence-flag convention that DeepLink uses for its urlType.
            type.let {
                if (it == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }

            parcel.writeString(pattern)
            // writeStringList accepts null, and createStringArrayList in the creator returns null
            // for it, so a missing list survives the round trip.
            parcel.writeStringList(params)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SupportedLinks> = SupportedLinksCreator()
        }
    }

    @Keep
    data class ParseUrlParams(
        @SerializedName("type") val type: String,
        @SerializedName("urlComponent") val urlComponent: String,
        @SerializedName("groupPosition") val groupPosition: Int,
        @SerializedName("pattern") val pattern: String
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
            dest.writeString(urlComponent)
            dest.writeInt(groupPosition)
            dest.writeString(pattern)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParseUrlParams> = ParseUrlParamsCreator()
        }
    }

    class ParseUrlParamsCreator : Parcelable.Creator<UniversalLinkManagerConfiguration.ParseUrlParams> {

        /**
         * Reads the four fields in writeToParcel's order, and the three string fields must have
         * been written non-null.
         */
        override fun createFromParcel(source: Parcel): ParseUrlParams =
            ParseUrlParams(
                type = source.readString()!!,
                urlComponent = source.readString()!!,
                groupPosition = source.readInt(),
                pattern = source.readString()!!
            )

        override fun newArray(size: Int): Array<out UniversalLinkManagerConfiguration.ParseUrlParams?> {
            return arrayOfNulls(size)
        }
    }

    class UrlTypeCreator : Parcelable.Creator<UrlType> {
        override fun newArray(size: Int): Array<out UrlType?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): UrlType {
            // valueOf throws IllegalArgumentException if the name matches no constant, for example
            // a name read from a parcel written with different constants.
            return UrlType.valueOf(source.readString()!!)
        }
    }

    class SupportedLinksCreator : Parcelable.Creator<SupportedLinks> {

        override fun createFromParcel(source: Parcel): SupportedLinks {
            return SupportedLinks(
                type = if (source.readInt() == 0) null else UrlType.CREATOR.createFromParcel(source),
                pattern = source.readString()!!,
                params = source.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<out SupportedLinks?> {
            return arrayOfNulls(size)
        }
    }

    class UniversalLinkManagerConfigurationCreator : Parcelable.Creator<UniversalLinkManagerConfiguration> {

        override fun createFromParcel(source: Parcel): UniversalLinkManagerConfiguration {
            val parseUrlParamsSize = source.readInt()
            // Each nested createFromParcel advances the parcel past one element, so the loop
            // leaves it positioned at the supportedLinks count.
            val parseUrlParams = mutableListOf<ParseUrlParams>().apply {
                repeat(parseUrlParamsSize) {
                    add(ParseUrlParams.CREATOR.createFromParcel(source))
                }
            }

            val supportedLinksSize = source.readInt()
            val supportedLinks = mutableListOf<SupportedLinks>().apply {
                repeat(supportedLinksSize) {
                    add(SupportedLinks.CREATOR.createFromParcel(source))
                }
            }

            return UniversalLinkManagerConfiguration(parseUrlParams, supportedLinks)
        }

        override fun newArray(size: Int): Array<out UniversalLinkManagerConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UniversalLinkManagerConfiguration> = UniversalLinkManagerConfigurationCreator()
    }
}
