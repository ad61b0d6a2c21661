/*
 * Stores a loyalty card number in the app's private shared preferences file, named after the
 * package, and reads it back. When no context is available, each function does nothing or returns
 * null.
 */
package com.pelnevan.customer.common.utils

import android.content.Context
import com.gartetra.asw.consumer2.network.model.user.User
import com.pelnevan.customer.common.manager.getApp

/**
 * Clears the whole preferences file, not only the card number.
 */
fun clearStorage() = getPreferences(getApp())?.edit()?.clear()?.apply()

fun User.getCardNumber() = if (loyalty == true) loyaltyInformation?.cardNumber else null

fun getSavedCardNumber(): String? {
    // A stored empty string counts as no saved number.
    return getPreferences(getApp())?.getString(CARD_NUMBER, "")?.takeIf { it.isNotEmpty() }
}

private fun getPreferences(context: Context?) =
    context?.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

fun saveCardNumber(cardNumber: String?) {
    getPreferences(getApp())?.edit()?.putString(CARD_NUMBER, cardNumber)?.apply()
}

private const val CARD_NUMBER = "CARD_NUMBER"

/**
 * A user without loyalty saves an empty string, which getSavedCardNumber then reports as null.
 */
fun User.saveCardNumberFromUser() = saveCardNumber(getCardNumber().orEmpty())
