/*
 * Mutable north, east, south and west map bounds, each with a preset default.
 */
package com.pelnevan.customer.ui.stores

data class MapBounds(
    var north: Double = 51.7491740,
    var east: Double = -0.0470010,
    var south: Double = 51.3082932,
    var west: Double = -0.7179362,
)
