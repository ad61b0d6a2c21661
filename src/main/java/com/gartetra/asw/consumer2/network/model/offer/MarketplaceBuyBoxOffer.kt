/*
 * Models an offer read from JSON by the serialized names and made Parcelable, with each boxed or
 * object property left null when its key is absent.
 */
package com.gartetra.asw.consumer2.network.model.offer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b

@Parcelize
data class MarketplaceBuyBoxOffer(

    @field:b("quantity")
    val quantity: Int? = null,

    @field:b("product")
    val product: MarketplaceOfferProduct? = null,

    @field:b("multiGwp")
    val multiGwp: Boolean? = null,

    ) : Parcelable
