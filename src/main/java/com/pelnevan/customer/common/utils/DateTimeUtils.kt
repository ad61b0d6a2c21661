/*
 * Converts a kotlinx-datetime Instant to a local date and time in the device's current system time
 * zone.
 */
package com.pelnevan.customer.common.utils

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

fun Instant.toLocalDateTime(): LocalDateTime {
    return this.toLocalDateTime(TimeZone.currentSystemDefault())
}
