package com.pelnevan.customer.common.entities.error

/**
 * Returns non-null value. If null, than a [AppException.Unknown] will be thrown.
 */
fun <T : Any> T?.requireNonNullOrThrow(): T = this ?: throw AppException.Unknown()

/**
 * An AppException passes through unchanged, and any other throwable becomes Unknown with it as
 * cause.
 */
fun Throwable.toAppException(): AppException = this as? AppException ?: AppException.Unknown(cause = this)
