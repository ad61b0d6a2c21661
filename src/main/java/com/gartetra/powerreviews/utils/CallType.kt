/*
 * Two constants that tell a product-reviews call apart from an all-reviews call.
 */
package com.gartetra.powerreviews.utils

enum class CallType {
    PRODUCT_REVIEWS,
    ALL_REVIEWS
}
