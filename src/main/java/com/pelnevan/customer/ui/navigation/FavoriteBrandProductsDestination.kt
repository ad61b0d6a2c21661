/*
 * Fixed route string "favorite-brand-products", shared by every place that navigates to or
 * registers it.
 */
package com.pelnevan.customer.ui.navigation

import com.pelnevan.customer.common.ui.navigation.Destination

/**
 * Single shared instance.
 */
object FavoriteBrandProductsDestination : Destination {
    override val route: String = "favorite-brand-products"
}
