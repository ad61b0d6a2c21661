package com.pelnevan.customer.ui.storeplus

import com.gartetra.asw.consumer2.network.model.user.User

/** The user's loyalty card number, or null if the user has no loyalty information. */
private fun cardNumberOf(user: User): String? = user.loyaltyInformation?.cardNumber
