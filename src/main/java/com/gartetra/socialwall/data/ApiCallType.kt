package com.gartetra.socialwall.data

/**
 * Declaration order fixes each constant's ordinal.
 */
enum class ApiCallType {
    TOP_ITEMS,
    TRENDING_PRODUCTS
}
