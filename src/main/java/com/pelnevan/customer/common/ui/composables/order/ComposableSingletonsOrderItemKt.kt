/*
 * Holds preview composables that render OrderItem with mock order entries. Each preview lambda
 * wraps its matching content lambda in a Surface, and each content lambda builds an entry from
 * MockData and passes it to OrderItem. The object also holds the button label lambda, which reads
 * its text from a string resource.
 */
package com.pelnevan.customer.common.ui.composables.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.product.mock.createProduct
import com.pelnevan.customer.common.entities.purchase.mock.createOrderEntry

// Shared composable lambdas for the order item and its mock-data previews.
internal object ComposableSingletonsOrderItemKt {
    /**
     * Wraps the content in a Material 3 Surface so the item is drawn on the theme's surface colour
     * instead of a bare background.
     */
    val orderItemPreview: @Composable () -> Unit = {
        Surface(content = ComposableSingletonsOrderItemKt.orderItemPreviewContent)
    }

    /**
     * Calls createOrderEntry with no arguments, so this preview shows the plain mock entry.
     */
    val orderItemPreviewContent: @Composable () -> Unit = {
        OrderItem(
            MockData.createOrderEntry()
        )
    }

    val orderItemWithProductPreview: @Composable () -> Unit = {
        Surface(content = ComposableSingletonsOrderItemKt.orderItemWithProductPreviewContent)
    }

    /**
     * Builds the product first with isGift = true and passes it into createOrderEntry, so
     * OrderItem receives an entry that carries a gift product.
     */
    val orderItemWithProductPreviewContent: @Composable () -> Unit = {
        val mockData: MockData = MockData
        OrderItem(
            mockData.createOrderEntry(
                mockData.createProduct(
                    isGift = true
                )
            )
        )
    }

    // Label shown inside the order item's outlined button.
    var outlinedButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.orderItemButtonLabel)
        )
    }
}
