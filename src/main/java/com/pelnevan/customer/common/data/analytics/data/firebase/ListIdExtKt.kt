/*
 * Maps each ListId variant to the strings reported as its screen name and as its list name. Both
 * when expressions cover every variant without an else, so a new ListId variant needs a branch in
 * each.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase

import com.pelnevan.customer.common.entities.list.ListId

fun ListId.toScreenName(): String {
    return when (this) {
        ListId.Search -> "search"
        is ListId.Category -> "category screen"
        is ListId.CategoryGrid -> "category grid screen"
        ListId.Cart -> "cart screen"
        ListId.Wishlist -> "wishlist"
        is ListId.ProductDetail -> "product detail screen"
        is ListId.Brand -> "brand screen"
        is ListId.FavouriteBrand -> "favourite brand screen"
        is ListId.FragranceFinder -> "fragrance_finder"
        is ListId.Engraving -> "engraving"
        is ListId.GiftWrap -> "gift_wrap"
        // Unspecified and OrderHistory are matched by equality rather than by type.
        ListId.Unspecified -> "home screen"
        ListId.OrderHistory -> "order_history"
        is ListId.MiniPDP -> "mini-pdp"
    }
}

/**
 * Category, CategoryGrid, ProductDetail, Brand, FavouriteBrand and MiniPDP report their own name
 * property; every other variant gets a fixed label.
 */
fun ListId.toListName(): String {
    return when (this) {
        ListId.Search -> "search"
        is ListId.Category -> name
        is ListId.CategoryGrid -> name
        // Cart is "cart" here but "cart screen" as a screen name, so the two functions are not
        // interchangeable.
        ListId.Cart -> "cart"
        ListId.Wishlist -> "wishlist"
        is ListId.ProductDetail -> name
        is ListId.Brand -> name
        is ListId.FavouriteBrand -> name
        is ListId.FragranceFinder -> "fragrance_finder"
        is ListId.Engraving -> "engraving"
        is ListId.GiftWrap -> "gift_wrap"
        // Likewise, Unspecified is "homepage" here but "home screen" from toScreenName.
        ListId.Unspecified -> "homepage"
        // OrderHistory reports "recommended" here but "order_history" as its screen name.
        ListId.OrderHistory -> "recommended"
        is ListId.MiniPDP -> name
    }
}
