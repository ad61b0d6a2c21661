/*
 * Builds navigation test data: a shop tab whose category hierarchy holds ten flat subcategories.
 */
package com.pelnevan.customer.common.entities.navigation

import com.gartetra.asw.consumer2.network.model.navigation.NavigationCategoryHierarchy
import com.gartetra.asw.consumer2.network.model.navigation.NavigationTab
import com.pelnevan.customer.common.entities.mock.MockData

/**
 * The subcategories are named "CATEGORY 0" through "CATEGORY 9" and have no children of their own.
 */
fun MockData.getMockCategoryHierarchy(): NavigationCategoryHierarchy {
    return NavigationCategoryHierarchy(
        subCategories = (0 .. 9).map { NavigationCategoryHierarchy(name = "CATEGORY $it") }
    )
}

fun MockData.getMockShopTab(): NavigationTab {
    return NavigationTab(
        name = "SHOP",
        code = "shop",
        categoryHierarchy = getMockCategoryHierarchy(),
        null,
        null
    )
}
