/*
 * Wraps a Location collector and pushes a single null value into it each time emit is called.
 */
package com.gartetra.storeplus.location

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

private class PositionMapCollector(
    val collector: FlowCollector<Location?>
) {
    suspend fun emit() {
        collector.emit(
            value = null
        )
    }
}
