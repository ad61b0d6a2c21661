/*
 * Supplies random integers from one shared SecureRandom, plus random UUIDs. nextRandomInt bounds
 * its draws by maxValue.
 */
package com.selviren.mobile.sdk.core.util

import java.security.SecureRandom
import java.util.UUID
import kotlin.math.pow

internal object SecureRandomHelper {
    private val random: SecureRandom = SecureRandom()
    /**
     * 2^16 - 1 = 65535, so nextRandomInt returns 0 to 65534.
     */
    private val maxValue: Int = 2.0.pow(8 * 2.toDouble()).toInt() - 1

    @Suppress("NestedBlockDepth")
    fun nextInt(max: Int? = null): Int {
        // Without max, draws range from 0 to Int.MAX_VALUE - 1. A non-positive max throws.
        return when (max) {
            null -> {
                random.nextInt(Int.MAX_VALUE)
            }
            else -> {
                random.nextInt(max)
            }
        }
    }

    fun randomUuid(): UUID {
        return UUID.randomUUID()
    }

    fun nextRandomInt(): Int {
        return nextInt(maxValue)
    }
}
