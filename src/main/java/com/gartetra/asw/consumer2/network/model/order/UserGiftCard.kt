/*
 * Gson-mapped gift card list and total available balance, each left null when the JSON omits it.
 */
package com.gartetra.asw.consumer2.network.model.order

import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price

data class UserGiftCard(
    @SerializedName("giftCards")
    val giftCards: List<GiftCard>? = null,
    @SerializedName("totalAvailableBalance")
    val totalAvailableBalance: Price? = null
)
