/*
 * Ties one optional product to an optional list of SocialProofMessage entries, mapped from JSON.
 * The parcel holds a presence flag and the product's id, then a presence flag, a count and each
 * message in order. createFromParcel consumes that same sequence. It relies on SocialProofProduct
 * and SocialProofMessage each reading exactly what their own writeToParcel wrote.
 */
package com.gartetra.taggstar.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TaggstarSocialProof (
    @SerializedName("product")
    val product: SocialProofProduct? = null,
    @SerializedName("messages")
    val messages: List<SocialProofMessage>? = null): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            val productValue = product
            // The flag lets the reader tell a missing product from a product whose id is null.
            // Without it, both cases would start with a null string.
            if (productValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                productValue.writeToParcel(this, flags)
            }
            val messagesValue = messages
            if (messagesValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(messagesValue.size)
                messagesValue.forEach { messageValue -> messageValue.writeToParcel(this, flags) }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TaggstarSocialProof> = object : Parcelable.Creator<TaggstarSocialProof> {
            override fun createFromParcel(source: Parcel): TaggstarSocialProof{
                val productValue = if (source.readInt() == 0) {
                    null
                } else {
                    SocialProofProduct.CREATOR.createFromParcel(source)
                }
                val messagesValue = if (source.readInt() == 0) {
                    null
                } else {
                    // The 0.let wrapper only scopes the block. Its argument is never used, and the
                    // ArrayList built inside is the value returned.
                    0.let {
                        val messagesValueLength = source.readInt()
                        ArrayList<SocialProofMessage>(messagesValueLength).apply {
                            repeat(messagesValueLength) {
                                add(SocialProofMessage.CREATOR.createFromParcel(source))
                            }
                        }
                    }
                }
                return TaggstarSocialProof(product = productValue, messages = messagesValue)
            }

            override fun newArray(size: Int): Array<TaggstarSocialProof?> = arrayOfNulls(size)
        }
    }



}
