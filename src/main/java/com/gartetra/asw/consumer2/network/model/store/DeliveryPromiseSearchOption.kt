/*
 * Gives each search mode the lowercase string in value; @Keep stops shrinking tools from removing
 * or renaming the enum.
 */
package com.gartetra.asw.consumer2.network.model.store

import androidx.annotation.Keep

@Keep
enum class DeliveryPromiseSearchOption(val value: String) {
    SEARCH("search"),
    CLOSEST_STORES("closest"),
    STANDARD("standard")
}
