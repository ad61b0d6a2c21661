package com.gartetra.socialwall.data

/**
 * Internal to this module; declaration order fixes each constant's ordinal.
 */
internal enum class ApiCallType {
    TOP_ITEMS,
    TRENDING_PRODUCTS
}
