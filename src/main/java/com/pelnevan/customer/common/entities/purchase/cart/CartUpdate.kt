/*
 * Represents a cart change as one of two parcelable, serializable variants, each carrying the
 * affected OrderEntry; callers tell them apart by subtype.
 */
package com.pelnevan.customer.common.entities.purchase.cart

import android.os.Parcelable

import com.gartetra.asw.consumer2.network.model.order.OrderEntry

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
sealed class CartUpdate : Parcelable {
  @Parcelize
  data class ItemRemoved(
    val entry: OrderEntry,
  ) : CartUpdate()

  @Parcelize
  data class ItemQuantityUpdated(
    val entry: OrderEntry,
  ) : CartUpdate()
}
