/*
 * Enum whose single constant is BACK_IN_STOCK.
 */
package com.gartetra.asw.consumer2.network.model.product

enum class InterestType {
    BACK_IN_STOCK
}
