/*
 * Lists the products of a confirmed order, each followed by an indented list of its associated
 * entries. Each top-level entry is drawn by OrderItem straight from its order entry. Associated
 * entries reuse the same composable, fed field by field, with missing text replaced by empty
 * strings. Entries whose order entry has no product are skipped entirely.
 */
package com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pelnevan.customer.common.ui.composables.order.OrderItem
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.data.CartOrderSummaryEntries

@Composable
fun OrderConfirmationEntries(entries: List<CartOrderSummaryEntries>) {
    Column (
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.background)
    ) {
        entries.forEachIndexed { index, entry ->
            val product = entry.orderEntry.product

            // An entry without a product draws nothing, not even a divider.
            product?.let { _ ->
                if (index > 0) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                }

                // -- Product details---- begins here--->

                OrderItem(
                    orderEntry = entry.orderEntry
                )

                // > Presenting associated entries
                if (entry.associatedEntries.isNotEmpty()) {
                    Column(
                        modifier = Modifier
                            .padding(start = 24.dp)
                    ) {
                        // This index shadows the outer one and counts associated entries only, so
                        // each nested list starts without a divider.
                        entry.associatedEntries.forEachIndexed { index, item ->
                            // Display a divider
                            if (index > 0) {
                                HorizontalDivider()
                            }
                            // Arguments are positional in OrderItem's parameter order. Nullable
                            // image URL, names and price text fall back to empty strings.
                            OrderItem(
                                null,
                                item.productImageUrl ?: "",
                                item.productName ?: "",
                                item.name ?: "",
                                null,
                                null,
                                item.price?.formattedValue ?: "",
                                item.quantity,
                            )
                        }
                    }
                }
                // <-- ends here -- Product details----
            }
        }
    }
}
