package com.pelnevan.customer.ui.tab.products.pdp.data

/**
 * The sections of the product page that the top navigation row can scroll to, each with the
 * position the page reports for it (ProductDetailsUIState.navigationSections).
 */
enum class PDPNavigationSection {
    PRODUCT,
    GIFT,
    FRAGRANCE_FINDER,
    DESCRIPTION,
    REVIEWS,
    SWOGO,
    INSIDER,
}
