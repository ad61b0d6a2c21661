/*
 * Forwards to service.mergeCart, choosing which identifier goes as the third argument.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.services.FieldsRequested

/**
 * A null, empty or whitespace-only anonymousUserId is replaced by cartOldCode; for example, "  "
 * sends cartOldCode.
 */
internal suspend fun CartController.mergeCart(
    userId: String,
    cartId: String,
    anonymousUserId: String?,
    cartOldCode: String,
    fields: FieldsRequested
) = service.mergeCart(
    userId, cartId, anonymousUserId?.takeIf { it.isNotBlank() } ?: cartOldCode, fields
)
