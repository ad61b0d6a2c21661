/*
 * Turns cart, order, product, voucher and mode models into analytics parameters for the checkout
 * events. Each product becomes one parameter map, and cart or order entries become an "items" list
 * of those maps plus a total quantity.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.product.StockLevelStatus
import com.gartetra.asw.consumer2.network.model.voucher.Voucher
import com.pelnevan.customer.common.data.analytics.data.AnalyticsValue
import com.pelnevan.customer.common.data.analytics.data.putBoolean
import com.pelnevan.customer.common.data.analytics.data.putDouble
import com.pelnevan.customer.common.data.analytics.data.putLong
import com.pelnevan.customer.common.data.analytics.data.putString
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode

fun Product.productParams(
    quantity: Int = 1, index: Int? = null,
    listName: String? = null, listId: String? = null
) = buildMap<String, AnalyticsValue> {
    putString("item_id", defaultSkuOrCode)
    putString("item_name", rangeName)
    putString("item_brand", masterBrand?.name)
    putString("supplier", supplierDescription)
    // The label is required because inside buildMap a bare size would resolve to the map being
    // built.
    putString("item_variant", this@productParams.size)
    // A negative index is dropped as null, so -1 never reaches the event.
    putLong("index", index?.takeIf { it >= 0 }?.toLong())
    putDouble("price", price?.value)
    putLong("stock_level", stock?.stockLevel)
    // Available, low and store-only stock count as in stock, and out of stock counts as not; a
    // missing or any other status gives null.
    putBoolean("in_stock", when (stock?.stockLevelStatus) {
        StockLevelStatus.IN_STOCK, StockLevelStatus.LOW_STOCK, StockLevelStatus.IN_STORE_ONLY -> true
        StockLevelStatus.OUT_OF_STOCK -> false
        else -> null
    })
    // Only true or null is produced: a product without an old price gives null, not false.
    putBoolean("on_promo", if (price?.oldValue != null) true else null)
    putString("promo_amount", price?.savePrice)
    putString("url", url)
    putLong("quantity", quantity.toLong())
    putString("item_list_name", listName)
    putString("item_list_id", listId)
}

fun Cart.cartItemsParams() = entriesToItems(entries)

fun Order.orderItemsParams() = entriesToItems(entries)

/**
 * A null list becomes an empty one, and entries without a product are skipped; a null quantity is
 * passed as 0, not the default of 1.
 */
fun entriesToItems(entries: List<OrderEntry>?) = mapOf(
    "items" to AnalyticsValue.ListValue((entries ?: emptyList()).mapNotNull {
        it.product?.productParams(it.quantity ?: 0)
    })
)

fun PaymentMode.paymentModeCode() = code

fun DeliveryMode.deliveryModeName() = name ?: code

fun Cart.cartQuantity() = entriesQuantity(entries)

fun Order.orderQuantity() = entriesQuantity(entries)

/**
 * Null quantities count as 0 and a null list gives 0, so 2, null and 3 give 5. The sum is an Int,
 * widened to Long afterwards.
 */
fun entriesQuantity(entries: List<OrderEntry>?) = (
        entries?.sumOf { it.quantity ?: 0 } ?: 0
        ).toLong()

/**
 * Vouchers without a code are dropped and the rest are joined with underscores, so A, null, B
 * gives "A_B"; a null list or no codes gives null.
 */
fun List<Voucher>?.joinVoucherCodes() =
    this?.mapNotNull { it.code }?.joinToString("_")?.takeIf { it.isNotEmpty() }
