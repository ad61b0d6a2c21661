/*
 * Builds Price and PriceRange fixtures with fixed amounts. The set covers a minimal price, a
 * regular price, a range, a discount and a bare euro old value.
 */
package com.pelnevan.customer.common.entities.product.mock

import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.PriceRange
import com.pelnevan.customer.common.entities.mock.MockData

fun MockData.createMinimalPrice(): Price {
    return Price(
        currencyIso = "GBP",
        formattedValue = "£1.00",
        value = 1.0
    )
}

fun MockData.createPrice(): Price {
    return Price(
        currencyIso = "GBP",
        formattedValue = "£19.90",
        value = 19.9
    )
}

/**
 * Both bounds carry only a formatted value and a number, with no currencyIso.
 */
fun MockData.createPriceRange(): PriceRange {
    return PriceRange(
        maxPrice = Price(
            formattedValue = "£36.90",
            value = 36.9
        ),
        minPrice = Price(
            formattedValue = "£15.90",
            value = 15.9
        )
    )
}

/**
 * The old value 19.9 minus the value 15.9 gives the 4.0 shown in savePrice. Unlike createPrice, no
 * currencyIso is set.
 */
fun MockData.createDiscountedPrice(): Price {
    return Price(
        formattedValue = "£15.90",
        formattedOldValue = "£19.90",
        oldValue = 19.9,
        savePrice = "£4.0",
        value = 15.9
    )
}

/**
 * Only formattedOldValue is set; every other field keeps its constructor default.
 */
fun MockData.createEuroPriorPrice(): Price {
    return Price(
        formattedOldValue = "€10.00"
    )
}
