/*
 * Provides a fixed loyalty code string as an extension on MockData.
 */
package com.pelnevan.customer.common.entities.loyalty

import com.pelnevan.customer.common.entities.mock.MockData

fun MockData.getMockLoyaltyCode() = "6927719811618"
