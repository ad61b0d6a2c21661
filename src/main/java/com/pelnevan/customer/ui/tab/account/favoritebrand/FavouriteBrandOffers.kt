/*
 * Helpers that pick the favourite-brand category from a user's offers and turn its validTo string
 * into a date. From that date they give display text and the number of days left; each step
 * returns null when its input is null.
 */
package com.pelnevan.customer.ui.tab.account.favoritebrand

import com.gartetra.asw.consumer2.network.model.user.UserOffer

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * A null category or a null activated value both count as not activated.
 */
fun isActivated(category: UserOffer.Category?) = category?.activated == true

// Favourite brand category of the first offer, if any
fun UserOffer.findFavouriteBrandCategory() =
    offers?.firstOrNull()?.categoryOffers?.firstOrNull { it.bundleName == "FavouriteBrand" }

fun UserOffer.Category.parseValidTo(): LocalDate? {
    // Null gives null.
    val validTo = this.validTo ?: return null
    // The pattern expects a numeric offset such as +0000. LocalDate.parse keeps only the date
    // part, and a string that does not match throws DateTimeParseException.
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
    return LocalDate.parse(validTo, formatter)
}

fun LocalDate?.formatDate() : String? {
    if (this == null) return null
    val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
    return this.format(formatter)
}

fun LocalDate?.daysUntilExpiry(): Int? {
    if (this == null) return null
    // Counts from today in the system default zone. Tomorrow gives 1, today gives 0, and past
    // dates give negative values.
    return ChronoUnit.DAYS.between(LocalDate.now(), this).toInt()
}
