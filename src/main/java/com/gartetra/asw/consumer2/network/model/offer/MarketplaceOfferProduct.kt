/*
 * Carries only a product code inside MarketplaceBuyBoxOffer, and must stay Parcelable so that
 * offer can be parcelled.
 */
package com.gartetra.asw.consumer2.network.model.offer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b

@Parcelize
data class MarketplaceOfferProduct(

    @field:b("code")
    val code: String? = null,

    ) : Parcelable
