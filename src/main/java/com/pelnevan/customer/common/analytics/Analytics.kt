/*
 * Turns product interactions into analytics events and sends them to the repository. Each product
 * method builds one event from the product, an optional list position and a list id, then passes
 * it to trackEvent, which runs the repository call on GlobalScope so callers need no scope of
 * their own.
 */
package com.pelnevan.customer.common.analytics

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productCartEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productListEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productPositionEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productRankEvent
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.GlobalScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Builds product [AnalyticsEvent]s and forwards them to the [AnalyticsRepository].
 */
object Analytics : KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so a repository binding must exist before the
     * first event is tracked.
     */
    private val repository: AnalyticsRepository by inject()

    fun trackProductClick(product: Product, position: Int?, sourceItemListId: ListId) {
        trackEvent(
            AnalyticsEvent.productCartEvent(
                product = product,
                index = position,
                itemListId = sourceItemListId,
            )
        )
    }

    fun trackProductView(product: Product, position: Int?, itemListId: ListId) {
        trackEvent(
            AnalyticsEvent.productListEvent(
                product = product,
                index = position,
                itemListId = itemListId,
            )
        )
    }

    /**
     * The quantity, 1 when omitted, becomes the event's position argument and the list position
     * its index; adding three items from slot 2 gives position 3, index 2.
     */
    fun trackAddToCart(product: Product, position: Int?, itemListId: ListId, quantity: Int = 1) {
        trackEvent(
            AnalyticsEvent.productPositionEvent(
                product = product,
                position = quantity,
                index = position,
                itemListId = itemListId,
            )
        )
    }

    fun trackProductRemove(product: Product, position: Int?, itemListId: ListId) {
        trackEvent(
            AnalyticsEvent.productRankEvent(
                product = product,
                index = position,
                itemListId = itemListId,
            )
        )
    }

    /**
     * All product methods end here, and callers may also pass a prebuilt event directly.
     */
    fun trackEvent(event: AnalyticsEvent) {
        // GlobalScope ties the work to no screen, so leaving a screen does not cancel a pending
        // report.
        GlobalScope.launchSafe {
            repository.trackEvent(event)
        }
    }
}
