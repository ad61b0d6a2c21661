package com.pelnevan.customer.ui.tab.account.orderdetails.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.gartetra.asw.consumer2.network.model.order.Status
import com.pelnevan.customer.common.ext.catchOrNull

/**
 * Resolves a localized, display-ready status string for an order, or an empty string
 * when the status is null or its string resource can't be resolved.
 */
@Composable
fun Status?.getOrderStatusText(): String {
    if (this == null) return ""
    val ctx = LocalContext.current
    // This looks up a string named "OrderStatus.$name". getIdentifier returns 0 when no such
    // resource exists. getString(0) then throws, and the second catchOrNull turns that into an
    // empty string.
    val id = catchOrNull {
        ctx.resources.getIdentifier("OrderStatus.$name", "string", ctx.packageName)
    }
    return id?.let {
        catchOrNull { ctx.getString(it) }
    }.orEmpty()
}
