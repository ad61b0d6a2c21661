/*
 * Component that holds a single nullable Product, which Gson reads from the gandalfProduct key.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.product.Product

data class GandalfProductOfDayComponent(
    @SerializedName("gandalfProduct")
    val gandalfProduct: Product?,
) : GandalfComponent()
