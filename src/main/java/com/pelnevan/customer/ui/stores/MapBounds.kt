/*
 * Mutable latitude and longitude edges of a map area, widened in place.
 */
package com.pelnevan.customer.ui.stores

class MapBounds(
    var north: Double = 0.0,
    var east: Double = 0.0,
    var south: Double = 0.0,
    var west: Double = 0.0,
)
