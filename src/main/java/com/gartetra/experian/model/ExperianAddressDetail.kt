/*
 * Holds address detail read from JSON, which Gson maps through the SerializedName keys, and lets
 * it travel in a Parcel. The outer class keeps two lists of string maps, address and components.
 * It writes each list as a count followed by its maps, and each map as an entry count followed by
 * key and value strings. The nested Address and Component classes write their string fields one
 * after another in declaration order. In every class createFromParcel must read exactly what
 * writeToParcel wrote, in the same order, or later values shift into the wrong fields.
 */
package com.gartetra.experian.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExperianAddressDetail(

    @SerializedName("address")
    val address: List<Map<String, String>>,

    @SerializedName("components")
    val components: List<Map<String, String>>
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ExperianAddressDetail> = object : Parcelable.Creator<ExperianAddressDetail> {
            // Worked example: address [{a=1}] with empty components is read as int 1, int 1, the
            // strings a and 1, and then int 0 for components.
            override fun createFromParcel(source: Parcel): ExperianAddressDetail {
                with(source) {
                    val listAddressSize = readInt()
                    val listAddress = mutableListOf<Map<String, String>>()
                    for (i in 0 until listAddressSize) {
                        val itemSize = readInt()
                        val item = mutableMapOf<String, String>()
                        for (j in 0 until itemSize) {
                            // Kotlin evaluates the index before the assigned value, so the key
                            // string is read first, which matches the write order; a null string
                            // read here throws through the !! operator.
                            item[readString()!!] = readString()!!
                        }
                        listAddress.add(item)
                    }
                    val listComponentsSize = readInt()
                    val listComponents = mutableListOf<Map<String, String>>()
                    for (i in 0 until listComponentsSize) {
                        val itemSize = readInt()
                        val item = mutableMapOf<String, String>()
                        for (j in 0 until itemSize) {
                            item[readString()!!] = readString()!!
                        }
                        listComponents.add(item)
                    }
                    return ExperianAddressDetail(
                        listAddress,
                        listComponents
                    )
                }
            }

            override fun newArray(size: Int): Array<ExperianAddressDetail?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * 0 means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(address.size)
            for (item in address) {
                writeInt(item.size)
                // Entries are written in the map's iteration order, and the mutable map rebuilt on
                // read keeps insertion order, so the order survives the round trip.
                for (subItem in item) {
                    writeString(subItem.key)
                    writeString(subItem.value)
                }
            }
            writeInt(components.size)
            for (item in components) {
                writeInt(item.size)
                for (subItem in item) {
                    writeString(subItem.key)
                    writeString(subItem.value)
                }
            }
        }
    }

    /**
     * The outer class stores plain maps and does not use this type in its fields.
     */
    data class Address(
        @SerializedName("addressLine1")
        val addressLine1: String,

        @SerializedName("addressLine2")
        val addressLine2: String,

        @SerializedName("addressLine3")
        val addressLine3: String,

        @SerializedName("locality")
        val locality: String,

        @SerializedName("province")
        val province: String,

        @SerializedName("postalCode")
        val postalCode: String,

        @SerializedName("country")
        val country: String
    ) : Parcelable {
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
                override fun createFromParcel(source: Parcel): Address {
                    with(source) {
                        return Address(
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!
                        )
                    }
                }

                override fun newArray(size: Int): Array<Address?> {
                    return arrayOfNulls(size)
                }
            }
            private const val STABLE = 0
        }


        override fun describeContents(): Int = STABLE

        /**
         * Any change to this field order needs the same change in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(addressLine1)
                writeString(addressLine2)
                writeString(addressLine3)
                writeString(locality)
                writeString(province)
                writeString(postalCode)
                writeString(country)
            }
        }
    }


    /**
     * Uses the same parcel layout as Address, with six string fields and its own CREATOR.
     */
    data class Component(
        @SerializedName("building1")
        val building1: String,

        @SerializedName("street1")
        val street1: String,

        @SerializedName("locality1")
        val locality1: String,

        @SerializedName("postalCode1")
        val postalCode1: String,

        @SerializedName("country1")
        val country1: String,

        @SerializedName("countryISO1")
        val countryISO1: String
    ) : Parcelable {
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Component> = object : Parcelable.Creator<Component> {
                override fun createFromParcel(source: Parcel): Component {
                    with(source) {
                        // Reads the six strings in write order; a null string read here makes !!
                        // throw.
                        return Component(
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!
                        )
                    }
                }

                override fun newArray(size: Int): Array<Component?> {
                    return arrayOfNulls(size)
                }
            }
            private const val STABLE = 0
        }

        override fun describeContents(): Int =
            STABLE

        /**
         * Must stay in step with the reads in createFromParcel above.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(building1)
                writeString(street1)
                writeString(locality1)
                writeString(postalCode1)
                writeString(country1)
                writeString(countryISO1)
            }
        }
    }
}
