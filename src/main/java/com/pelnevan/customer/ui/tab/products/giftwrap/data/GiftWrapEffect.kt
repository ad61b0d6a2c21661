/*
 * Lists the one-off gift-wrap effects, and Done is the only one.
 */
package com.pelnevan.customer.ui.tab.products.giftwrap.data

sealed class GiftWrapEffect {
    object Done : GiftWrapEffect()
}
