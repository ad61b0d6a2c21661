/*
 * Returns true only for the cart and store-finder deep-link URL types, false for every other type.
 */
package com.pelnevan.customer.ui.tab.home.data

import com.pelnevan.customer.common.entities.deeplink.UniversalLinkManagerConfiguration

private val UniversalLinkManagerConfiguration.UrlType.isCartOrStoreFinder: Boolean
    get() = this == UniversalLinkManagerConfiguration.UrlType.CART ||
        this == UniversalLinkManagerConfiguration.UrlType.STORE_FINDER
