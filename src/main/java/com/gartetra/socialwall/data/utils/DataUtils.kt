/*
 * Resolves image paths into URLs and picks which image URL a Product shows. getAbsoluteUrl returns
 * absolute URLs unchanged and puts a base URL in front of relative paths. getImageProduct chains
 * imageUrl over two formats, then falls back to any image the product has.
 */
package com.gartetra.socialwall.data.utils

import android.net.Uri

import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.ImageType
import com.gartetra.asw.consumer2.network.model.product.Product

/**
 * A null url gives null. For example, "img/a.png" with base "cdn/" becomes "cdn/img/a.png", while
 * a URL that carries a scheme comes back unchanged.
 */
internal fun getAbsoluteUrl(url: String?, imageBaseUrlProperty: String?): String? {
    var relativePath = url
    if (relativePath == null) return null
    var absoluteUrl: Uri?
    if (!relativePath.isNullOrEmpty() && relativePath.startsWith("/")) {
        relativePath = relativePath.substring(1, relativePath.length)
    }
    try {
        absoluteUrl = Uri.parse(relativePath)
        // An absolute URL is returned as is, a relative path gets the base URL prepended
        if (absoluteUrl.isAbsolute()) return relativePath.toString()
        relativePath = "$imageBaseUrlProperty$relativePath"
    } catch (exception: Exception) {
        try {
            relativePath = "$imageBaseUrlProperty$relativePath"
        } catch (e: Exception) {
            e.printStackTrace()
            relativePath = ""
        }
    }
    return relativePath
}

/**
 * The order of preference is a PLP-format image, then a PRODUCT-format image, then the first image
 * of any format. The result is null when the product has no images at all.
 */
internal fun Product.getImageProduct(): String? {
    return imageUrl(ImageFormat.PLP) ?: imageUrl(ImageFormat.PRODUCT) ?: this.images?.firstOrNull()?.url
}

internal fun Product.imageUrl(format: ImageFormat): String? {
    // Within the chosen format a PRIMARY image wins, otherwise the first match is used. The result
    // is null if images is null or no image has that format.
    val images = images?.filter { it.format == format }
    val imageResource = images?.firstOrNull { it.imageType == ImageType.PRIMARY } ?: images?.firstOrNull()
    return imageResource?.url
}
