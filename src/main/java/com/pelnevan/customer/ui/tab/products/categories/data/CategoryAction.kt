package com.pelnevan.customer.ui.tab.products.categories.data

import com.gartetra.asw.consumer2.network.model.navigation.NavigationCategoryHierarchy

/**
 * Sealed, so a when over these actions can cover Reset, GetProduct and Load exhaustively.
 * Load opens the loaded featured product.
 */
sealed class CategoryAction {
    object Reset : CategoryAction()
    data class GetProduct(val category : NavigationCategoryHierarchy) : CategoryAction()
    object Load : CategoryAction()
}
