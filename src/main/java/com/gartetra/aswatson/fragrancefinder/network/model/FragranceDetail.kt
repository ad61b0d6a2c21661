/*
 * Holds the detail record of one fragrance, parsed from JSON through Gson's @SerializedName keys,
 * and passes it between Android components as a Parcelable. Several text fields have a partner map
 * under the matching _ol key, holding string pairs. writeToParcel flattens every field into the
 * Parcel in declaration order, writing each map as a count followed by key and value strings. The
 * Parcel constructor reads that same sequence back. Nested Image, MerchantFragranceDetails and
 * Images objects write and read their own sections inline, so both sides must change together,
 * field for field.
 */
package com.gartetra.aswatson.fragrancefinder.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Constructor defaults give empty strings, maps, lists and nested objects. Only subFamily, classid
 * and matchPercentage may be null, and matchPercentage has no default, so every caller must pass
 * it.
 */
class FragranceDetail(
    @SerializedName("Phonetic")
    val phonetic: String = "",
    @SerializedName("SalesBite")
    val salesBite: String = "",
    @SerializedName("SalesBite_ol")
val salesBiteOl: HashMap<String, String> = hashMapOf(),
    @SerializedName("Family")
val family: String = "",
    @SerializedName("Family_ol")
val familyOl: HashMap<String, String> = hashMapOf(),
    @SerializedName("SubFamily")
    val subFamily: String? = null,
    @SerializedName("Note")
val note: String = "",
    @SerializedName("Note_ol")
val noteOl: HashMap<String, String> = hashMapOf(),
    @SerializedName("SubNote")
val subNote: String = "",
    @SerializedName("SubNote_ol")
val subNoteOl: HashMap<String, String> = hashMapOf(),
    @SerializedName("Mood")
val mood: String = "",
    @SerializedName("Mood_ol")
val moodOl: HashMap<String, String> = hashMapOf(),
    @SerializedName("Country")
val country: String = "",
    @SerializedName("Year")
val year: String = "",
    @SerializedName("Month")
val month: String = "",
    @SerializedName("Story")
val story: String = "",
    @SerializedName("Story_ol")
val storyOl: HashMap<String, String> = hashMapOf(),
    @SerializedName("ConsolidatedIngredients")
val consolidatedIngredients: String = "",
    @SerializedName("ConsolidatedIngredients_ol")
val consolidatedIngredientsOl: HashMap<String, String> = hashMapOf(),
    @SerializedName("DominantConsolidatedIngredients")
    val dominantConsolidatedIngredients: String = "",
    @SerializedName("DominantConsolidatedIngredients_ol")
    val dominantConsolidatedIngredientsOl: HashMap<String, String> = hashMapOf(),
    @SerializedName("DominantConsolidatedIngredients_Images")
val dominantConsolidatedIngredientsImages: List<Image> = listOf(),
    @SerializedName("CLASSID")
    val classid : String? =null,
    @SerializedName("MerchantFragranceDetails")
val merchantFragranceDetails: MerchantFragranceDetails = MerchantFragranceDetails(),
    @SerializedName("LastModifiedOn")
val lastModifiedOn: String = "",
    @SerializedName("DistributionChannel")
val distributionChannel: String = "",
    @SerializedName("ID")
val id: Long = 0,
    @SerializedName("FragranceName")
val fragranceName: String = "",
    @SerializedName("Name")
val name: String = "",
    @SerializedName("Name_ol")
val nameOl: HashMap<String, String> = hashMapOf(),
    @SerializedName("Brand")
val brand: String = "",
    @SerializedName("Brand_ol")
val brandOl: HashMap<String, String> = hashMapOf(),
    @SerializedName("Gender")
val gender: String = "",
    @SerializedName("Images")
val images: Images = Images(),
    @SerializedName("Stocked")
val stocked: Boolean = false,
    @SerializedName("MatchPercentage")
val matchPercentage: Int?
) : Parcelable {
    // Map keys and values are stored exactly as read, nulls included.
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { size ->
            HashMap<String?, String?>(size).apply {
                // Reads back the size pairs written by the matching writeToParcel loop, key first
                // and then value; a size of 0 gives an empty map. The non-null String reads in
                // this constructor use !!, so a null stored for one of them throws
                // NullPointerException here.
                repeat(size) {
                    put(parcel.readString(), parcel.readString())
                }
            } as HashMap<String, String>
        },
        parcel.readString()!!,
        parcel.readInt().let { size ->
            HashMap<String?, String?>(size).apply {
                repeat(size) {
                    put(parcel.readString(), parcel.readString())
                }
            } as HashMap<String, String>
        },parcel.readString(),
        parcel.readString()!!,
        parcel.readInt().let { size ->
            HashMap<String?, String?>(size).apply {
                repeat(size) {
                    put(parcel.readString(), parcel.readString())
                }
            } as HashMap<String, String>
        },parcel.readString()!!,
        parcel.readInt().let { size ->
            HashMap<String?, String?>(size).apply {
                repeat(size) {
                    put(parcel.readString(), parcel.readString())
                }
            } as HashMap<String, String>
        },
        parcel.readString()!!,
        parcel.readInt().let { size ->
            HashMap<String?, String?>(size).apply {
                repeat(size) {
                    put(parcel.readString(), parcel.readString())
                }
            } as HashMap<String, String>
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { size ->
            HashMap<String?, String?>(size).apply {
                repeat(size) {
                    put(parcel.readString(), parcel.readString())
                }
            } as HashMap<String, String>
        },
        parcel.readString()!!,
        parcel.readInt().let { size ->
            HashMap<String?, String?>(size).apply {
                repeat(size) {
                    put(parcel.readString(), parcel.readString())
                }
            } as HashMap<String, String>
        },
        parcel.readString()!!,
        parcel.readInt().let { size ->
            HashMap<String?, String?>(size).apply {
                repeat(size) {
                    put(parcel.readString(), parcel.readString())
                }
            } as HashMap<String, String>
        },
        parcel.readInt().let { size ->
            mutableListOf<Image>().apply {
                // Each Image reads its own section through Image.CREATOR, so the count read just
                // before must equal the number of images written.
                repeat(size) {
                    add(Image.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
        MerchantFragranceDetails.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { size ->
            HashMap<String?, String?>(size).apply {
                repeat(size) {
                    put(parcel.readString(), parcel.readString())
                }
            } as HashMap<String, String>
        },
        parcel.readString()!!,
        parcel.readInt().let { size ->
            HashMap<String?, String?>(size).apply {
                repeat(size) {
                    put(parcel.readString(), parcel.readString())
                }
            } as HashMap<String, String>
        },
        parcel.readString()!!,
        Images.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    // The parcel holds no field names, so values are read back only by position. Inserting,
    // removing or reordering a write here without the same change in the Parcel constructor
    // misaligns every value after it. flags is passed unchanged to the nested writers.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phonetic)
        parcel.writeString(salesBite)
        // Each map goes out as its entry count followed by alternating key and value strings, so
        // {en=Citrus} becomes 1, en, Citrus. HashMap iteration order does not matter because the
        // reader rebuilds a map.
        parcel.writeInt(salesBiteOl.size)
        salesBiteOl.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(family)
        parcel.writeInt(familyOl.size)
        familyOl.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        // subFamily may be null. writeString records the null and the reader gets it back as null,
        // which is why that read has no !!.
        parcel.writeString(subFamily)
        parcel.writeString(note)
        parcel.writeInt(noteOl.size)
        noteOl.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(subNote)
        parcel.writeInt(subNoteOl.size)
        subNoteOl.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(mood)
        parcel.writeInt(moodOl.size)
        moodOl.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(country)
        parcel.writeString(year)
        parcel.writeString(month)
        parcel.writeString(story)
        parcel.writeInt(storyOl.size)
        storyOl.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(consolidatedIngredients)
        parcel.writeInt(consolidatedIngredientsOl.size)
        consolidatedIngredientsOl.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(dominantConsolidatedIngredients)
        parcel.writeInt(dominantConsolidatedIngredientsOl.size)
        dominantConsolidatedIngredientsOl.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        // Same count-then-items shape as the maps, except that each item is an Image section
        // rather than two strings.
        parcel.writeInt(dominantConsolidatedIngredientsImages.size)
        dominantConsolidatedIngredientsImages.forEach {
            it.writeToParcel(parcel, flags)
        }
        // classid is nullable like subFamily and is read back without !!.
        parcel.writeString(classid)
        // Nested objects write inline rather than through writeParcelable, so no class name
        // precedes them. The reader must call MerchantFragranceDetails.CREATOR directly at exactly
        // this position.
        merchantFragranceDetails.writeToParcel(parcel, flags)
        parcel.writeString(lastModifiedOn)
        parcel.writeString(distributionChannel)
        parcel.writeLong(id)
        parcel.writeString(fragranceName)
        parcel.writeString(name)
        parcel.writeInt(nameOl.size)
        nameOl.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(brand)
        parcel.writeInt(brandOl.size)
        brandOl.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(gender)
        images.writeToParcel(parcel, flags)
        // stocked goes out as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (stocked) 1 else 0)
        // A presence flag comes before the value so that null can be told apart from 0. For
        // example, 85 writes 1 and then 85, while null writes only 0. The reader reads the second
        // int only when the flag is nonzero.
        matchPercentage.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
    }

    // 0 means that no special objects, such as file descriptors, are among the contents.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FragranceDetail> {
            override fun createFromParcel(parcel: Parcel): FragranceDetail {
                return FragranceDetail(parcel)
            }

            // Returns an array of the requested size filled with null, for unparcelling arrays of
            // this type.
            override fun newArray(size: Int): Array<FragranceDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
