/*
 * Enumerates four reward kinds, PRODUCT, VOUCHER, PROMOTION and UNKNOWN.
 */
package com.gartetra.asw.consumer2.network.model.cart

enum class VipRewardType {
    PRODUCT,
    VOUCHER,
    UNKNOWN,
    PROMOTION
}
