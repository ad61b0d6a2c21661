/*
 * Maps each rollup display type to its wire string.
 */
package com.gartetra.powerreviews.network.model.product.rollup

enum class RollupDisplayType(val value: String) {
    /**
     * STANDARD's string is default.
     */
    STANDARD("default"),
    TEXT("text"),
    HISTOGRAM("histogram")
}
