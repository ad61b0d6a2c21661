package com.pelnevan.customer.common.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.gartetra.asw.consumer2.network.model.Price

/**
 * A line that hangs from a cart entry: its gift wrap or one of its engravings.
 */
data class AssociatedEntry(
    val code: String?,
    val name: String?,
    val price: Price?,
    val productName: String? = null,
    val productImageUrl: String? = null,
    val quantity: Int = 1,
    @StringRes val nameIconResourceId: Int? = null,
    @DrawableRes val productIconResourceId: Int? = null,
    val associatedEntryType: Type,
    val entryNumber: Int? = null,
) {
    enum class Type { GIFT_WRAP, ENGRAVING }
}
