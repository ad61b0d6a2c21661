package com.gartetra.swogo.ui.utils

import androidx.compose.runtime.staticCompositionLocalOf
import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.swogo.SwogoConfigUI
import com.gartetra.swogo.network.model.SwogoBundle
import com.gartetra.swogo.network.model.SwogoItem
import java.text.NumberFormat
import java.util.Currency

/**
 * The Swogo UI theme; the host provides it around the Swogo content (defaults when it does not).
 */
val LocalSwogoConfigUI = staticCompositionLocalOf { SwogoConfigUI() }

/** The product's price as the server formats it, else its value in the price's currency. */
fun formatPrice(product: Product): String =
    product.price?.formattedValue ?: product.price?.value?.let { formatAmount(it, product.price.currencyIso) }.orEmpty()

/** What the product saves against its old price; null when it has no saving. */
fun formatSavePrice(product: Product): String? {
    val price = product.price ?: return null
    price.savePrice?.takeIf { it.isNotBlank() }?.let { return it }
    val old = price.oldValue ?: return null
    val now = price.value ?: return null
    return if (old > now) formatAmount(old - now, price.currencyIso) else null
}

/** The size the product is sold in, shown after its name. */
fun productDetails(product: Product): String? = product.size

/** The item's product image, made absolute against imageBaseUrl when the server gives a path. */
fun swogoItemImageUrl(item: SwogoItem, imageBaseUrl: String?): String {
    val images = item.product.images.orEmpty()
    val url = (images.firstOrNull { it.format == ImageFormat.PRODUCT } ?: images.firstOrNull())?.url
        ?: item.product.thumbnailImage?.url
        ?: return ""
    return if (url.startsWith("http") || imageBaseUrl == null) url else imageBaseUrl.trimEnd('/') + "/" + url.trimStart('/')
}

/** The bundle's total (selected items times their quantities) in the currency of its prices. */
fun formattedTotalPrice(bundle: SwogoBundle): String =
    formatAmount(bundle.getTotalPrice(), bundle.items.firstNotNullOfOrNull { it.product.price?.currencyIso })

private fun formatAmount(value: Double, currencyIso: String?): String =
    NumberFormat.getCurrencyInstance().apply {
        currencyIso?.let { currency = Currency.getInstance(it) }
    }.format(value)
