/*
 * Lists the kinds of page that a page's typeCode can hold.
 */
package com.gartetra.asw.consumer2.network.model.page

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class PageType(val value: String): Parcelable {
    CATALOG_PAGE("CatalogPage"),
    CATEGORY_PAGE("CategoryPage"),
    CONTENT_PAGE("ContentPage"),
    PRODUCT_PAGE("ProductPage")
}
