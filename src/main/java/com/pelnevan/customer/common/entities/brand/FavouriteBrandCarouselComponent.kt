/*
 * A page component that can be parcelled and carries one nullable brands string, with parcel code
 * generated by Parcelize.
 */
package com.pelnevan.customer.common.entities.brand

import android.os.Parcelable
import com.gartetra.asw.consumer2.network.model.page.Component
import kotlinx.parcelize.Parcelize

@Parcelize
data class FavouriteBrandCarouselComponent(
    val brands: String?,
) : Component(),
    Parcelable
