/*
 * Suspends until the shared auth flow emits, returning its first value.
 */
package com.pelnevan.customer.common.data.purchase.cart

import kotlinx.coroutines.flow.first

internal suspend fun CartRepository.isLogged(): Boolean = userRepository.sharedAuthFlow
        .first()
