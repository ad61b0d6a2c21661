package com.pelnevan.customer.common.data.analytics.data.firebase

import com.pelnevan.customer.common.entities.list.ListId

/**
 * Separators differ between entries (space, underscore, hyphen). These strings are emitted
 * verbatim, so copy the exact form when adding a case.
 */
fun ListId.toScreenName(): String {
    return when (this) {
        is ListId.Search2 -> "search"
        is ListId.Category2 -> "category screen"
        is ListId.CategoryGrid -> "category grid screen"
        is ListId.Cart2 -> "cart screen"
        is ListId.Wishlist2 -> "wishlist"
        is ListId.ProductDetail -> "product detail screen"
        is ListId.Brand -> "brand screen"
        is ListId.FavouriteBrand -> "favourite brand screen"
        is ListId.FragranceFinder -> "fragrance_finder"
        is ListId.Engraving -> "engraving"
        is ListId.GiftWrap -> "gift_wrap"
        // Unspecified and OrderHistory2 are matched by equality rather than by type.
        ListId.Unspecified -> "home screen"
        ListId.OrderHistory2 -> "order_history"
        is ListId.MiniPDP -> "mini-pdp"
    }
}

/**
 * Several types report their own name as the list name, while the rest use fixed strings.
 */
fun ListId.toListName(): String {
    return when (this) {
        is ListId.Search2 -> "search"
        is ListId.Category2 -> name
        is ListId.CategoryGrid -> name
        is ListId.Cart2 -> "cart"
        is ListId.Wishlist2 -> "wishlist"
        is ListId.ProductDetail -> name
        is ListId.Brand -> name
        is ListId.FavouriteBrand -> name
        is ListId.FragranceFinder -> "fragrance_finder"
        is ListId.Engraving -> "engraving"
        is ListId.GiftWrap -> "gift_wrap"
        ListId.Unspecified -> "homepage"
        // OrderHistory2 reports "recommended" here but "order_history" as its screen name.
        ListId.OrderHistory2 -> "recommended"
        is ListId.MiniPDP -> name
    }
}
