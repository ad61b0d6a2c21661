/*
 * Adds a companion factory for promotion click events that hands its five nullable strings,
 * unchanged and in order, to the PromotionEvent constructor.
 */
package com.pelnevan.customer.common.entities.analytics.events.promotion

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

fun AnalyticsEvent.Companion.promotionClickEvent(
    promotionId: String?,
    promotionName: String?,
    creativeName: String?,
    creativeSlot: String?,
    locationName: String?
) = PromotionEvent(
    promotionId,
    promotionName,
    creativeName,
    creativeSlot,
    locationName
)
