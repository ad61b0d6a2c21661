/*
 * Represents a response made of an optional Result, an error message, a list of social proof
 * entries and a list of products, all read from JSON by Gson. To travel in a Parcel, writeToParcel
 * lays out the four fields in a fixed order, and the CREATOR reads them back in exactly that
 * order. Nested values are handled by the CREATORs of Result, TaggstarSocialProof and
 * SocialProofProduct. Any change to one side must be mirrored on the other, or every later field
 * is read from the wrong position.
 */
package com.gartetra.taggstar.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TaggstarResult(
    @SerializedName("result")
    val result: Result? = null,
    @SerializedName("errorMessage")
    val errorMessage: String? = null,
    @SerializedName("socialProof")
    val socialProof: List<TaggstarSocialProof>? = null,
    @SerializedName("products")
    val products: List<SocialProofProduct>? = null): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            val resultValue = result
            // A nullable nested object is written as flag 0 for null, or as flag 1 followed by the
            // object's own fields.
            if (resultValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                resultValue.writeToParcel(this, flags)
            }
            // errorMessage needs no presence flag, because writeString already records null.
            writeString(errorMessage)
            val socialProofValue = socialProof
            // Each list is written as a flag, then its size, then its elements. For example, two
            // entries write 1, then 2, then the fields of both entries.
            if (socialProofValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(socialProofValue.size)
                socialProofValue.forEach { proofValue -> proofValue.writeToParcel(this, flags) }
            }
            val productsValue = products
            if (productsValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(productsValue.size)
                productsValue.forEach { productValue -> productValue.writeToParcel(this, flags) }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TaggstarResult> = object : Parcelable.Creator<TaggstarResult> {
            override fun createFromParcel(source: Parcel): TaggstarResult {
                val result = if (source.readInt() == 0) {
                    null
                } else {
                    Result.CREATOR.createFromParcel(source)
                }
                val errorMessage = source.readString()
                // The length read here sizes the ArrayList up front and sets how many entries are
                // consumed from the parcel.
                val socialProofData = if (source.readInt() == 0) {
                    null
                } else {
                    val socialProofLength = source.readInt()
                    ArrayList<TaggstarSocialProof>(socialProofLength).apply {
                        repeat(socialProofLength) {
                            add(TaggstarSocialProof.CREATOR.createFromParcel(source))
                        }
                    }
                }
                val productsData = if (source.readInt() == 0) {
                    null
                } else {
                    val productsLength = source.readInt()
                    ArrayList<SocialProofProduct>(productsLength).apply {
                        repeat(productsLength) {
                            add(SocialProofProduct.CREATOR.createFromParcel(source))
                        }
                    }
                }

                // A 0 flag produces null, not an empty list, so callers see the same nullability
                // that was written.
                return TaggstarResult(
                    result = result,
                    errorMessage = errorMessage,
                    socialProof = socialProofData,
                    products = productsData
                )
            }

            override fun newArray(size: Int): Array<TaggstarResult?> = arrayOfNulls(size)
        }
    }

}
