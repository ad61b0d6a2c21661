/*
 * Adds a companion factory for promotion view events that passes its five nullable strings,
 * unchanged and in order, to the PromotionViewedEvent constructor.
 */
package com.pelnevan.customer.common.entities.analytics.events.promotion

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

fun AnalyticsEvent.Companion.promotionViewEvent(
    promotionId: String?,
    promotionName: String?,
    creativeName: String?,
    creativeSlot: String?,
    locationName: String?
) = PromotionViewedEvent(
    promotionId,
    promotionName,
    creativeName,
    creativeSlot,
    locationName
)
